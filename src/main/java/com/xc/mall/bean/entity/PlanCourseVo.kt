package com.xc.mall.bean.entity

/**
 * A course of a study plan and the user's progress in it (0 to 1); status 5 is locked.
 */
class PlanCourseVo(
        val goodsId: Long = 0,
        val name: String? = null,
        val picUrl: String? = null,
        val courseType: Int = 0,
        val minute: String? = null,
        val second: String? = null,
        val theLastStudyTime: String? = null,
        val learningProgress: Double = 0.0,
        val levelName: String? = null,
        val status: Int = 0)
