/*
 * Keeps the tab strip in step with the pager by selecting the tab whose index matches the newly
 * selected page.
 */
package com.xc.mall.ui.live.activity

import com.flyco.tablayout.CommonTabLayout
import com.xc.mall.R

class PageChangeListener(private val activity: CourseLivingActivity) : com.xc.xclib.base.PageChangeListener() {

    override fun onPageSelected(position: Int) {
        activity.findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = position
    }
}
