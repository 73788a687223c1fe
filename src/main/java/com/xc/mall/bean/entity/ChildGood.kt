package com.xc.mall.bean.entity

/**
 * A good found by a search.
 */
class ChildGood(
        val id: Long = 0,
        val name: String? = null,
        val brief: String? = null,
        val picUrl: String? = null,
        val productType: Int = 0,
        val courseType: Int = 0)
