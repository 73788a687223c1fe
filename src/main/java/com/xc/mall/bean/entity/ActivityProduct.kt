package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A SKU of an activity good. priceType 1 free, 2 free for VIPs, 3 and 4 retail price, 5 and 6
 * the VIP price for VIPs.
 */
class ActivityProduct(
        val id: Long = 0,
        val name: String? = null,
        val priceType: Int = 0,
        val retailPrice: String? = null,
        val vipPrice: String? = null) : Serializable
