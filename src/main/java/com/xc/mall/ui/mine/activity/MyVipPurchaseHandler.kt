/*
 * Before it creates the order, stores a global dialog in AppPrefs. For pay-after rights this is
 * built from the right's picture and link, with missing values turned into empty strings;
 * otherwise it stores null.
 */
package com.xc.mall.ui.mine.activity

import com.xc.mall.bean.custome.GlobalDialogVo
import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.util.AppPrefs

class MyVipPurchaseHandler(private val activity: MyVipActivity): (VipGood, VipRightItem)->Unit {
    
    override fun invoke(good: VipGood, right: VipRightItem) {
        AppPrefs.saveGlobalDialog(
            if(right.isPayAfter) {
                GlobalDialogVo(
                    false,
                    picUrl = right.payAfterPic ?: "",
                    url = right.payAfterUrl ?: ""
                )
            } else {
                null
            }
        )
        // The order is made from the good's id and product type, the activity's referUid and the
        // right's pid.
        activity.presenter.createAtyOrder(
            good.id,
            good.productType,
            activity.referUid,
            right.pid
        )
    }
}
