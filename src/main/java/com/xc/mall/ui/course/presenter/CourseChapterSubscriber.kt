package com.xc.mall.ui.course.presenter

import com.xc.mall.App
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.util.CourseChapterCache
import com.xc.mall.data.response.ToastObserver

/**
 * Success saves this subscriber's chapter with the app as its context; errors are ignored, so
 * nothing is saved.
 */
class CourseChapterSubscriber(private val chapter: CourseChapter) : ToastObserver<Any>() {

    override fun hideLoading() {}

    override fun onError(e: Throwable) {}

    override fun onSuccess(o: Any) {
        downloadChapter((o as Number).toLong())
    }

    fun downloadChapter(t: Long) {
        CourseChapterCache.saveDetail(chapter, App.requireInstance())
    }

}
