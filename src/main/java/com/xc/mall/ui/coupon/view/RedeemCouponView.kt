package com.xc.mall.ui.coupon.view

import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * Redeeming a coupon by its code.
 */
interface RedeemCouponView : LoadingView {
    fun onReceiveCoupon(receiveCouponVo: ReceiveCouponVo)

    fun showLoading() = showWait()
}
