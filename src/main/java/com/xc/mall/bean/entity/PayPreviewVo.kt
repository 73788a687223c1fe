package com.xc.mall.bean.entity

/**
 * What an order will cost before it is placed; prices are in cents.
 */
class PayPreviewVo(
        val productName: String? = null,
        val price: Int = 0,
        val freightPrice: Int = 0,
        val productQuantity: Int = 1,
        val buyLimit: Int = 1,
        val isMultiPay: Boolean = false,
        val payWayItemList: List<PayWayItem>? = null,
        val myCouponVo: CouponListVo? = null)
