package com.xc.mall.bean.entity

/**
 * The result of receiving a coupon: statusForScan 0 received, 1 already received, 2 none left,
 * 3 expired, 4 not receivable.
 */
class ReceiveCouponVo(val statusForScan: Int = 0)
