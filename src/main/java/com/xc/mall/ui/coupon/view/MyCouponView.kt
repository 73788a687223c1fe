package com.xc.mall.ui.coupon.view

/**
 * The coupon tabs screen; its presenter calls nothing back.
 */
interface MyCouponView
