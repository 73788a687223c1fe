package com.xc.mall.ui.mine.activity

import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.VipGood

/**
 * Function object that stores the selected VIP right item on the listener's activity before
 * calling createProductOrder, so the order is built from that selection.
 */
internal class VipSelectHandler(private val clickListener:VipConfirmClickListener): (VipRightItem, VipGood) -> Unit {


    override fun invoke(vipRightItem: VipRightItem, vipGood: VipGood) {
        clickListener.activity.vipRightItem = vipRightItem
        clickListener.activity.createProductOrder()
    }
}
