package com.xc.mall.ui.home.click

import android.view.View
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xc.mall.ViewIds
import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.ui.course.activity.VipRightDetailActivity

class VipRightTabListener(private val fragment: HomeVipFragment): OnTabSelectListener {
    override fun b(pos: Int) {
        val benefits = fragment.getBenefits()
        // Positions outside the benefits list are ignored.
        if (pos < 0 || pos >= benefits.size) {
            return
        }
        val right = benefits[pos] as VipRightItem
        // Buy status 1 switches the goods list to this right. Any other status opens the detail
        // page instead.
        if (right.getBuyStatus() == 1) {
            fragment.setCurBtId(right.getPid())
            fragment.setLastPos(pos)
            val tabGoods = fragment.getTabGoods()
            val items = tabGoods[right.getPid()]
            // If no goods are cached for this pid, a fetch is triggered. Otherwise the cached
            // goods are shown and the load-more state is restored.
            if (items == null || items.isEmpty()) {
                fragment.triggerFetch()
            } else {
                fragment.syncDatas()
                if (fragment.getPresenter().hasMore(null)) {
                    fragment.getAdapter()?.loadMoreComplete()
                } else {
                    fragment.getAdapter()?.loadMoreEnd()
                }
            }
        } else {
            // Opening the detail page also moves the tab back to the last selected position, or to
            // 0 if there is none.
            VipRightDetailActivity.start(
                fragment.context,
                right.getId(),
                right.getBuyStatus()
            )
            (fragment.requireView().findViewById<View>(ViewIds.tabLayout) as CommonTabLayout).setCurrentTab(
                fragment.getLastPos() ?: 0
            )
        }
    }

    override fun a(pos: Int) {
    }
}
