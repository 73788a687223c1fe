package com.xc.mall.bean.entity

/**
 * The newest app version: its code, name, what changed and where to get it.
 */
class VersionVo(
        val code: Int = 0,
        val version: String = "",
        val content: String? = null,
        val url: String = "",
        val data: String? = null)
