package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A goods tab of a vendor's page, with its child tabs; id EMPTY is the "all goods" tab.
 */
class VendorTagVo(
        val id: Long = EMPTY,
        val name: String = "",
        var active: Boolean = false,
        val childTabTagList: List<VendorTagVo>? = null) : Serializable {
    companion object {
        const val EMPTY = 0L
    }
}
