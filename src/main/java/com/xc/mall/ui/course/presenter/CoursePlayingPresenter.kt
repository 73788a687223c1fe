/*
 * A player presenter whose progress callback only dismisses the view's wait indicator.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.ui.base.presenter.XCPlayPresenter
import com.xc.mall.ui.course.view.CoursePlayingView

class CoursePlayingPresenter(private val view: CoursePlayingView) : XCPlayPresenter() {
    override fun countProgress() {
        //统计进度
        view.dismissWait()
    }
}
