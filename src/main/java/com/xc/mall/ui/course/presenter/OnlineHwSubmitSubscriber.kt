package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class OnlineHwSubmitSubscriber(private val presenter: OnlineHwPresenter, private val showLoading: Boolean) : ToastObserver<BaseDTO>() {

    override fun hideLoading() {}

    /**
     * Only the last answer shows the wait indicator: its failure is told and clears it. Earlier
     * answers fail silently.
     */
    override fun onError(e: Throwable) {
        if (showLoading) {
            super.onError(e)
            super.hideLoading()
        }
    }

    override fun onSuccess(t: BaseDTO) {
        // Success goes on to call commitHw only when showLoading is true.
        if (showLoading) {
            presenter.commitHw()
        }
    }

}
