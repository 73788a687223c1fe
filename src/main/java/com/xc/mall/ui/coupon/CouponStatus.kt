package com.xc.mall.ui.coupon

/**
 * The coupon list filter sent as "deleted": 0 coupons still usable, 1 used or expired ones.
 */
object CouponStatus {
    fun unused() = 0

    fun expired() = 1
}
