package com.xc.mall.bean.entity

/**
 * A store where an order can be picked up, and whether it is closed.
 */
class GoodStoreInfo(val id: Long = 0, val storeName: String? = null, val isStopUse: Boolean = false)
