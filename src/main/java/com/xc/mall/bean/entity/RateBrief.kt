package com.xc.mall.bean.entity

/**
 * A course's ratings in short: average stars, how many, and some raters' avatars.
 */
class RateBrief(val avgStars: Float = 0f, val count: Int = 0, val avatarList: List<String>? = null)
