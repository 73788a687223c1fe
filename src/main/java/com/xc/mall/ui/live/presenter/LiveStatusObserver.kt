package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.data.response.ToastObserver

/** The live's new status (0 on air, 1 paused, 2 ended) was taken, or refused. */
class LiveStatusObserver(private val presenter: LivingPushPresenter, private val status: Int, private val flag: Int) :
    ToastObserver<CourseLive>() {
    override fun onNext(t: CourseLive) {
        presenter.view.onChangeStatus(status, flag)
    }

    override fun onError(e: Throwable) {
        hideLoading()
        presenter.view.onChangeError(e, status, flag)
    }
}
