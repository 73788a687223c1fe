package com.xc.mall.ui.coupon.view

import com.xc.mall.coupon.CouponListView

/** The used and expired coupons: the same list view as the usable ones. */
typealias CouponInvalidListView = CouponListView
