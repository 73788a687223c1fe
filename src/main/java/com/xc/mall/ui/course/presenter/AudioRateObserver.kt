/*
 * Hands the rating the server returns after posting to the audio player's view through onRateAdd.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.data.response.ToastObserver

class AudioRateObserver(private val presenter: CoursePlayingAudioPresenter) : ToastObserver<GoodRate>() {

    override fun onNext(t: GoodRate) {
        presenter.view.onRateAdd(t)
    }
}
