/*
 * Passes the invite poster's save result to the VipInvitePresenter's view; any error reports
 * false, and completion does nothing.
 */
package com.xc.mall.ui.vip.presenter

import io.reactivex.subscribers.DisposableSubscriber

class SaveImgSubscriber(private val presenter: VipInvitePresenter) : DisposableSubscriber<Boolean>() {

    override fun onNext(t: Boolean) {
        presenter.view.onSaveResult(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.onSaveResult(false)
    }

    override fun onComplete() {
    }
}
