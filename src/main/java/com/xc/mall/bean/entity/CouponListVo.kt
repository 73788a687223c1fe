package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A page of coupons and how many there are.
 */
class CouponListVo(val totalNum: Int = 0, val list: List<CouponVo>? = null) : Serializable
