package com.xc.mall.bean.entity

/**
 * What sharing a good earns (cents), if it earns anything.
 */
class GoodAllotVo(val hasAllot: Boolean = false, val allotMoney: Long = 0)
