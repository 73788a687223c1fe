package com.xc.mall.bean.entity

/**
 * A VIP package of the study club.
 */
class SxyVipVo(val id: Long = 0, val name: String? = null, val brief: String? = null, val picUrl: String? = null)
