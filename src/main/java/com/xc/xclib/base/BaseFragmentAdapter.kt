/*
 * BaseFragmentAdapter and TitledFragmentPagerAdapter are the same type.
 */
package com.xc.xclib.base

typealias BaseFragmentAdapter = TitledFragmentPagerAdapter
