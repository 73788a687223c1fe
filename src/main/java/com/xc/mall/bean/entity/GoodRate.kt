package com.xc.mall.bean.entity

/**
 * One user's rating of a course.
 */
class GoodRate(
        val nickName: String? = null,
        val avatar: String? = null,
        val createAt: String? = null,
        val stars: Float = 0f)
