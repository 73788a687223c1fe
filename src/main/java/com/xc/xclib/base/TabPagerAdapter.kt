/*
 * TabPagerAdapter is TitledFragmentPagerAdapter under another name.
 */
package com.xc.xclib.base

typealias TabPagerAdapter = TitledFragmentPagerAdapter
