package com.xc.mall.bean.entity

/**
 * A vendor (shop) and its page titles.
 */
class VendorVo(
        val id: Long = 0,
        val name: String = "",
        val subName: String? = null,
        val subDesc: String? = null)
