/*
 * Reports a save to the audio player's view: the server's boolean when it answers, false on any
 * error.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver

class AudioSaveObserver(private val presenter: CoursePlayingAudioPresenter) : ToastObserver<Boolean>() {

    override fun onNext(t: Boolean) {
        presenter.view.onSaveResult(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.onSaveResult(false)
    }
}
