package com.xc.mall.bean.entity

/**
 * A user the current user invited, and until when the invitation binds them.
 */
class ReferVipVo(
        val nickname: String? = null,
        val avatar: String? = null,
        val cellphone: String? = null,
        val isVip: Boolean = false,
        val createdAt: String? = null,
        val referBindTime: String? = null)
