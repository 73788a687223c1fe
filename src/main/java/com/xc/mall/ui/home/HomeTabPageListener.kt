/*
 * Moves the tab strip's selection to each newly selected page, so the tabs follow swipes.
 */
package com.xc.mall.ui.home

import com.flyco.tablayout.SlidingTabLayout
import com.xc.xclib.base.PageChangeListener

class HomeTabPageListener(private val tabLayout: SlidingTabLayout) : PageChangeListener() {
    override fun onPageSelected(position: Int) {
        tabLayout.currentTab = position
    }
}
