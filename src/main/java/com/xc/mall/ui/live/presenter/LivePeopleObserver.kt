package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.CourseLivePeopleNum
import com.xc.mall.data.response.ToastObserver

/** The number of viewers the ended live had. */
class LivePeopleObserver(private val presenter: LivingPushEndPresenter) : ToastObserver<CourseLivePeopleNum>() {
    override fun onNext(t: CourseLivePeopleNum) {
        presenter.view.onLiveLogPeopleNum(t)
    }
}
