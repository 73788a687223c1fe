package com.xc.mall.bean.entity

/**
 * A page of users invited to try the VIP membership, and how many there are.
 */
class VipInvitePage(val total: Int = 0, val list: List<ExperienceReferVipVo>? = null)
