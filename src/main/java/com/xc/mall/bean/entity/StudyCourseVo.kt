package com.xc.mall.bean.entity

/**
 * A study plan (pName, planType 2 shows levels) with its courses, and the user's place in it:
 * levelNo, the medal honorName whose logo is lit when isLit is 1.
 */
class StudyCourseVo(
        val pName: String? = null,
        val planType: Int = 0,
        val nickname: String? = null,
        val avatar: String? = null,
        val isVip: Boolean = false,
        val isLit: Int = 0,
        val logoUrl: String? = null,
        val logoUrlGray: String? = null,
        val honorName: String? = null,
        val levelNo: Int = 0,
        val courseVoList: List<PlanCourseVo>? = null)
