/*
 * Handles a tap on a tab. If tabIntercept does not veto it, the content ViewPager moves to that
 * page and the position is recorded as curTab. Reselecting a tab does nothing.
 */
package com.xc.mall.ui.home

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xc.mall.ViewIds

class HomeTabSelectListener(private val activity: HomeActivity) : OnTabSelectListener {
    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        if (!activity.tabIntercept(position)) {
            val vpContent = activity.findViewById<ViewPager>(ViewIds.vpContent)
            vpContent?.setCurrentItem(position)
            activity.curTab = position
        }
    }
}
