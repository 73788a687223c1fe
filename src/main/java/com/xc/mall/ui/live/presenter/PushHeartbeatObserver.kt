package com.xc.mall.ui.live.presenter

import com.xc.mall.data.response.ToastObserver

/** Each tick updates the pushed time on screen and schedules the next tick. */
class PushHeartbeatObserver(private val presenter: LivingPushPresenter) : ToastObserver<Long>() {
    override fun onNext(t: Long) {
        presenter.view.onCountTime()
    }

    override fun onComplete() {
        presenter.nextTick()
    }
}
