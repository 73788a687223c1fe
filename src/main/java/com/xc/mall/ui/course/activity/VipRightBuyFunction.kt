/*
 * Creates the order for a VIP right package. A user who is already VIP orders just the package
 * good. Anyone else, including a logged-out user, orders the VIP good with the package's productId
 * attached. Both calls pass the activity's referUid.
 */
package com.xc.mall.ui.course.activity

import user.session.UserSession

internal class VipRightBuyFunction(val activity: VipRightDetailActivity):
    (com.xc.mall.bean.entity.NewGood, com.xc.mall.bean.entity.VipGood) -> Unit {

    override fun invoke(packageGood: com.xc.mall.bean.entity.NewGood, vipGood: com.xc.mall.bean.entity.VipGood) {
        val user = UserSession.instance.user
        if (user != null && user.isVIP) {
            activity.presenter.createAtyOrder(packageGood.productId, packageGood.productType, activity.referUid)
        } else {
            activity.presenter.createAtyOrder(vipGood.id, vipGood.productType, activity.referUid, packageGood.productId)
        }
    }
}
