package com.xc.mall.ui.home.click

import com.flyco.tablayout.a.a_2
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem

/**
 * Tab entry for one VIP benefit. position is its index in owner.benefits.
 */
class VipTabEntity(
    private val position: Int,
    private val item: VipRightItem,
    private val owner: HomeVipFragment,
    private val siblings: ArrayList<a_2>
) : a_2 {
    override fun a(): Int {
        // Only the tab of the last benefit gets the red marker icon, and every other tab returns
        // 0.
        return if (position == owner.benefits.size - 1) R.mipmap.ic_new_red28 else 0
    }

    override fun b(): String {
        return item.name
    }

    override fun c(): Int {
        return if (position == owner.benefits.size - 1) R.mipmap.ic_new_red28 else 0
    }
}
