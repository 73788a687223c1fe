package com.xc.mall.bean.entity

/**
 * A change of the user's balance: its amount in cents (negative when taken) and what it was.
 */
class BalanceVo(val createdAt: String? = null, val money: Long = 0, val desc: String? = null)
