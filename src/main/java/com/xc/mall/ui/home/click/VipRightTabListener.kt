/*
 * Handles selection of a VIP benefit tab on HomeVipFragment and ignores positions outside the
 * benefits list.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xc.mall.ViewIds
import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.ui.course.activity.VipRightDetailActivity

class VipRightTabListener(private val fragment: HomeVipFragment): OnTabSelectListener {
    override fun onTabSelect(pos: Int) {
        val benefits = fragment.benefits
        if (pos < 0 || pos >= benefits.size) {
            return
        }
        val right = benefits[pos]
        // A benefit with buyStatus 1 becomes the current tab. Its pid and position are stored, and
        // its goods are loaded when the cache has none, or synced from the cache otherwise.
        if (right.buyStatus == 1) {
            fragment.curBtId = right.pid
            fragment.lastPos = pos
            val tabGoods = fragment.tabGoods
            val items = tabGoods[right.pid]
            if (items == null || items.isEmpty()) {
                fragment.loadTabGoods()
            } else {
                fragment.syncDatas()
                // hasMore decides whether paging stays open or is marked as ended.
                if (fragment.presenter.hasMore(null)) {
                    fragment.adapter?.loadMoreComplete()
                } else {
                    fragment.adapter?.loadMoreEnd()
                }
            }
        } else {
            // Any other status opens the benefit's detail page and moves the tab layout back to
            // lastPos, or to 0 when none is stored.
            VipRightDetailActivity.start(
                fragment.context,
                right.id,
                right.buyStatus
            )
            (fragment.requireView().findViewById<View>(ViewIds.tabLayout) as CommonTabLayout).setCurrentTab(
                fragment.lastPos ?: 0
            )
        }
    }

    override fun onTabReselect(pos: Int) {
    }
}
