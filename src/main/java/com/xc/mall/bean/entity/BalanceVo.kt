package com.xc.mall.bean.entity

/**
 * A change of the user's balance.
 */
class BalanceVo(val createdAt: String? = null)
