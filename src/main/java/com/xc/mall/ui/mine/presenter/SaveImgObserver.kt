package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * Whether the poster was saved; a failure counts as not saved.
 */
class SaveImgObserver(private val presenter: InvitationMoneyPresenter) : ToastObserver<Boolean>() {
    override fun onNext(t: Boolean) {
        presenter.view.onSaveResult(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.onSaveResult(false)
        hideLoading()
    }
}
