package com.xc.mall.bean.entity

/**
 * A study plan in a list, with how many of its lessons the user has studied.
 */
class StudyPlanVo(
        val id: Long = 0,
        val pName: String? = null,
        val picUrl: String? = null,
        val listenCountDesc: String? = null,
        val totalCourseNumber: Int = 0,
        val studyCourseNumberInStudyPlan: Int = 0)
