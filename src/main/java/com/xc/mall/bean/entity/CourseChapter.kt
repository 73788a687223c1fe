package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * One chapter of an ebook; detail is its text (html).
 */
class CourseChapter(
        val name: String? = null,
        val brief: String? = null,
        var detail: String = "",
        val id: Long = 0,
        val courseId: Long = 0,
        val isFree: Boolean = false) : Serializable
