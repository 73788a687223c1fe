/*
 * A swiped-to pager page marks the same tab in the tab strip; with no strip, nothing happens.
 */
package com.xc.mall.ui.home

import com.flyco.tablayout.SlidingTabLayout
import com.xc.mall.R
import com.xc.xclib.base.PageChangeListener

class VendorPageChangeListener(private val activity: HomeVendorActivity) : PageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.findViewById<SlidingTabLayout>(R.id.tabLayout)?.currentTab = position
    }
}
