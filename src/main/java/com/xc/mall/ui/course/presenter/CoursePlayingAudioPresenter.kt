package com.xc.mall.ui.course.presenter

import com.xc.mall.ui.base.presenter.XCPlayPresenter
import com.xc.mall.ui.course.view.CoursePlayingAudioView

class CoursePlayingAudioPresenter(private val view: CoursePlayingAudioView) : XCPlayPresenter() {
    /**
     * Progress hook from XCPlayPresenter; only forwards to the view.
     */
    override fun countProgress() {
        //统计进度
        view.updateProgress()
    }
}
