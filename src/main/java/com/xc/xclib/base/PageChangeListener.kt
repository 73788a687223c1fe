/*
 * No-op implementation of all three page callbacks, so subclasses override only the ones they
 * need.
 */
package com.xc.xclib.base

import androidx.viewpager.widget.ViewPager

open class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }
}
