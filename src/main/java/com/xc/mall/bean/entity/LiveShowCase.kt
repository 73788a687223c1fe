package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A goods link the host shows in live room liveNo (goodId, the good it belongs to); sellPrice in
 * cents.
 */
class LiveShowCase(
        val id: Long = 0,
        val liveRoomId: Long = 0,
        val goodId: Long = 0,
        val liveNo: Long = 0,
        var itemName: String? = null,
        var itemDesc: String? = null,
        var linkUrl: String? = null,
        var picUrl: String? = null,
        var sellPrice: Long = 0,
        var onSale: Boolean = false) : Serializable
