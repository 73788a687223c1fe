/*
 * Passes a course's rating brief to the audio player's view; a failed request only reaches the
 * empty onError, so the view gets nothing.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.RateBrief
import com.xc.mall.data.response.ToastObserver

class AudioRateBriefObserver(private val presenter: CoursePlayingAudioPresenter) : ToastObserver<RateBrief>() {

    override fun onNext(t: RateBrief) {
        presenter.view.onRateBrief(t)
    }

    /**
     * Without a brief the rating block stays hidden.
     */
    override fun onError(e: Throwable) {
    }
}
