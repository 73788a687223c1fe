package com.xc.mall.bean.entity

/**
 * What the user's invitations brought: users, orders and the orders' sum (cents).
 */
class MyReferInfo(val referUserCount: Int = 0, val referOrderCount: Int = 0, val orderPriceSum: Long = 0)
