package com.xc.mall.bean.entity

/**
 * A coupon offered to receive. isTimeLimit 0 forever, 1 from useStartTime to expiresTime,
 * 2 for invalidDays days; canScanReceive 2 asks for a code.
 */
class Coupon(
        val id: Long = 0,
        val name: String? = null,
        val value: Int = 0,
        val isTimeLimit: Int = 0,
        val useStartTime: String? = null,
        val expiresTime: String? = null,
        val invalidDays: Int = 0,
        val useDesc: String? = null,
        val canScanReceive: Int = 0)
