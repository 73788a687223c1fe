package com.xc.mall.bean.entity

/**
 * A way to pay (id and key 1 WeChat, 2 offline), its name and icon.
 */
class PayWayItem(val id: Long = 0, val key: Int = 0, val value: String? = null, val ico: String? = null)
