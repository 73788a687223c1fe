/*
 * Sets a button on the invite activity view from a Boolean result. On error, it dismisses the
 * loading dialog and shows the button state as false.
 */
package com.xc.mall.ui.order.presenter

import app.ui.common.LoadingDialog
import com.xc.mall.data.response.ToastObserver

class InviteAtyBooleanObserver(val presenter: InviteAtyApplyPresenter) : ToastObserver<Boolean>() {

    override fun onSuccess(t: Boolean) {
        super.onSuccess(t)
        presenter.view.showButtonState(t)
    }

    override fun onError(e: Throwable) {
        LoadingDialog.dismissDialog()
        presenter.view.showButtonState(false)
    }
}
