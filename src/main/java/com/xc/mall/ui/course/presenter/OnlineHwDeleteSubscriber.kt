package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class OnlineHwDeleteSubscriber(private val presenter: OnlineHwPresenter) : ToastObserver<BaseDTO>() {

    /**
     * Success keeps the wait indicator up: onRedoHw reloads the homework, whose subscriber clears it.
     */
    override fun hideLoading() {}

    override fun onSuccess(t: BaseDTO) {
        presenter.view.onRedoHw()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A failed redo reloads nothing, so the wait indicator is cleared here.
        super.hideLoading()
    }

}
