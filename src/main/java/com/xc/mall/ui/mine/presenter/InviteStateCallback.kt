/*
 * Shows the invite state from a Boolean reply. Because onError is overridden without calling
 * super, any error shows false and dismisses LoadingDialog directly.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver
import app.ui.common.LoadingDialog

class InviteStateCallback(
    private val presenter: InviteFriendPresenter
) : ToastObserver<Boolean>() {

    override fun onSuccess(t: Boolean) {
        super.onSuccess(t)
        presenter.view.showInviteState(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showInviteState(false)
        LoadingDialog.dismissDialog()
    }
}
