/*
 * Delivers one page of ratings to the audio player's view, together with the page number given
 * when the observer was made; the observer never changes that number.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.data.response.ToastObserver

class AudioRateListObserver(private val presenter: CoursePlayingAudioPresenter, private val page: Int) : ToastObserver<List<GoodRate>>() {

    override fun onNext(t: List<GoodRate>) {
        presenter.view.onRateList(t, page)
    }
}
