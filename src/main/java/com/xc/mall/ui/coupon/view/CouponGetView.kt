package com.xc.mall.ui.coupon.view

import com.xc.mall.bean.entity.Coupon
import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * A coupon reached by its QR code: its details, the result of getting it, then the jump.
 */
interface CouponGetView : LoadingView {
    fun showCoupon(coupon: Coupon?)
    fun onReceiveCoupon(receiveCouponVo: ReceiveCouponVo)
    fun countAndJump(success: Boolean)

    fun showLoading() = showWait()
}
