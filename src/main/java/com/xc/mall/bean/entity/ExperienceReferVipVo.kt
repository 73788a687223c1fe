package com.xc.mall.bean.entity

/**
 * A user invited to try the VIP membership.
 */
class ExperienceReferVipVo(val nickname: String? = null, val avatar: String? = null, val createdAt: String? = null)
