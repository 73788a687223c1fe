/*
 * TextWatcherAdapter is SimpleTextWatcher under another name.
 */
package com.xc.xclib.base

typealias TextWatcherAdapter = SimpleTextWatcher
