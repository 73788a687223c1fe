package com.xc.mall.ui.home

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.xc.mall.R

/**
 * Once the tab strip is laid out, it marks the pager's current page.
 */
class TabLayoutPostRunnable(private val activity: HomeVendorActivity) : Runnable {
    override fun run() {
        val pager = activity.findViewById<ViewPager>(R.id.vpContent) ?: return
        activity.findViewById<SlidingTabLayout>(R.id.tabLayout)?.currentTab = pager.currentItem
    }
}
