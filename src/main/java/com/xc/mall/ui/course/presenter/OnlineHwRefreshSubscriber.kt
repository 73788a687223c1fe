/*
 * On success, calls onCommitHw on OnlineHwPresenter's view. Errors keep the inherited handling.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO

class OnlineHwRefreshSubscriber(private val presenter: OnlineHwPresenter) : ToastObserver<BaseDTO>() {

    override fun onSuccess(t: BaseDTO) {
        presenter.view.onCommitHw()
    }

}
