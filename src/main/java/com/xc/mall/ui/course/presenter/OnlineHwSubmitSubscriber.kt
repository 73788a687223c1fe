package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class OnlineHwSubmitSubscriber(private val presenter: OnlineHwPresenter, private val showLoading: Boolean) : ToastObserver<BaseDTO>() {

    override fun hideLoading() {}

    override fun onError(e: Throwable) {}

    override fun onSuccess(t: BaseDTO) {
        // Success goes on to call commitHw only when showLoading is true; errors are ignored.
        if (showLoading) {
            presenter.commitHw()
        }
    }

}
