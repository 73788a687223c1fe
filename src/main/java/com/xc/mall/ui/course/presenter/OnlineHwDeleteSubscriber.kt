package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class OnlineHwDeleteSubscriber(private val presenter: OnlineHwPresenter) : ToastObserver<BaseDTO>() {

    /**
     * There is no loading state to clear; success only calls onRedoHw.
     */
    override fun hideLoading() {}

    override fun onSuccess(t: BaseDTO) {
        presenter.view.onRedoHw()
    }

}
