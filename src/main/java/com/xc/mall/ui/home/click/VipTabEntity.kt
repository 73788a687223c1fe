/*
 * Supplies one VIP benefit tab's title and icons. A null name gives an empty title. Only the tab
 * whose position equals the owner's current benefits count minus one gets the red icon, in both
 * its selected and unselected states.
 */
package com.xc.mall.ui.home.click

import com.flyco.tablayout.listener.CustomTabEntity
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem

class VipTabEntity(
    private val position: Int,
    private val item: VipRightItem,
    private val owner: HomeVipFragment,
    private val siblings: ArrayList<CustomTabEntity>
) : CustomTabEntity {
    override fun getTabSelectedIcon(): Int {
        return if (position == owner.benefits.size - 1) R.mipmap.ic_new_red28 else 0
    }

    override fun getTabTitle(): String {
        return item.name ?: ""
    }

    override fun getTabUnselectedIcon(): Int {
        return if (position == owner.benefits.size - 1) R.mipmap.ic_new_red28 else 0
    }
}
