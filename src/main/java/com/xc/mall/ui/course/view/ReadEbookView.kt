package com.xc.mall.ui.course.view

import android.content.Context
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.ui.base.view.LoadingView

/**
 * The ebook reader: shows a chapter's pages, and hides its bars when the reader has been left alone.
 */
interface ReadEbookView : LoadingView {
    fun getContext(): Context

    fun showChapter(courseChapter: CourseChapter)

    fun showLoading()
}
