package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A coupon of the user; value in cents, times in ms. isTimeLimitNew 0 forever, 1 from
 * useStartTime to expiresTime, else until expiresTime.
 */
class CouponVo(
        val id: Long = 0,
        val name: String? = null,
        val value: Int = 0,
        val isTimeLimitNew: Int = 0,
        val useStartTime: Long = 0,
        val expiresTime: Long = 0,
        val useDesc: String? = null,
        val statusDesc: String? = null,
        var visible: Boolean = false) : Serializable
