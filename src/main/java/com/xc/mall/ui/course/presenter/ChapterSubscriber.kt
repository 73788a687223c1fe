/*
 * Shows a loaded chapter in ReadEbookPresenter's view, then passes it to addChapterLocal. Errors
 * keep the inherited handling.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.data.response.ToastObserver

class ChapterSubscriber(private val presenter: ReadEbookPresenter) : ToastObserver<CourseChapter>() {

    override fun onSuccess(t: CourseChapter) {
        presenter.view.showChapter(t)
        presenter.addChapterLocal(t)
    }

}
