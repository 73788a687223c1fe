/*
 * Passes a Boolean state to the presenter's view. On error it shows false and dismisses the
 * loading dialog instead of using the base handling.
 */
package com.xc.mall.ui.live.presenter

import app.ui.common.LoadingDialog
import com.xc.mall.data.response.ToastObserver

class LivingTodoStateObserver(private val presenter: LivingTodoPresenter) : ToastObserver<Boolean>() {

    override fun onNext(t: Boolean) {
        super.onNext(t)
        presenter.view.showState(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showState(false)
        LoadingDialog.dismissDialog()
    }
}
