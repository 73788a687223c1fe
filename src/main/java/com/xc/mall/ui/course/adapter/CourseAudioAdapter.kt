package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseAudioVo

/**
 * Lessons of an audio or video course; courseStatus is the good's isListen (1 = bought), contentType
 * its courseType (2 = video), currentMediaId the lesson that plays.
 */
class CourseAudioAdapter : BaseQuickAdapter<CourseAudioVo, BaseViewHolder>(R.layout.item_course_audio) {
    var courseStatus: Int? = null
    var contentType: Int? = null
    var currentMediaId: String? = null
    private val binder = CourseAudioBinder(this)

    fun setListen(isListen: Int?) {
        courseStatus = isListen
    }

    fun setCourseType(courseType: Int?) {
        contentType = courseType
    }

    fun setPlayingId(mediaId: String?) {
        currentMediaId = mediaId
    }

    override fun convert(helper: BaseViewHolder, item: CourseAudioVo) {
        binder(helper, item)
    }
}
