package com.xc.mall.bean.entity

/**
 * The user's reward money (cents): all earned and what can be drawn now.
 */
class UserDrawMoneyVo(val countDrawMoney: Long = 0, val canDrawMoney: Long = 0)
