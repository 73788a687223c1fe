package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * One audio or video lesson of a course. mediaId is the player's id for it (the good's id and the
 * lesson's six-digit index when the server sends none); duration is in seconds.
 */
class CourseAudioVo(
        val id: Long = 0,
        var mediaId: String = "",
        val courseGoodsId: Long? = null,
        val name: String? = null,
        val url: String? = null,
        val detail: String? = null,
        val duration: Long = 0,
        val durationDesc: String? = null,
        val isFree: Boolean = false,
        val learningProgress: Float = 0f) : Serializable
