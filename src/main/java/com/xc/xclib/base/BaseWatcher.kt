/*
 * BaseWatcher is only another name for SimpleTextWatcher.
 */
package com.xc.xclib.base

typealias BaseWatcher = SimpleTextWatcher
