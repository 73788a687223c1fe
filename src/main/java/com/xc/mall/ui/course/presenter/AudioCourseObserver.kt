/*
 * Passes the loaded course straight to the presenter's view through onCourseDetail; errors keep
 * the base observer's handling.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ToastObserver

class AudioCourseObserver(private val presenter: CoursePlayingAudioPresenter) : ToastObserver<NewGood>() {

    override fun onNext(t: NewGood) {
        presenter.view.onCourseDetail(t)
    }
}
