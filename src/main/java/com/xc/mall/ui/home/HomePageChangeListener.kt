/*
 * Keeps the tab layout in step with the pager. For any page change that tabIntercept does not
 * veto, it selects the matching tab and records it as curTab.
 */
package com.xc.mall.ui.home

import com.flyco.tablayout.CommonTabLayout
import com.xc.mall.ViewIds
import com.xc.xclib.base.PageChangeListener
import kotlinx.android.synthetic.main.activity_home.*

class HomePageChangeListener(private val activity: HomeActivity): PageChangeListener() {
    override fun onPageSelected(position: Int) {
        if (!activity.tabIntercept(position)) {
            val tabLayout = activity.tabLayout
            tabLayout?.currentTab = position
            activity.curTab = position
        }
    }
}
