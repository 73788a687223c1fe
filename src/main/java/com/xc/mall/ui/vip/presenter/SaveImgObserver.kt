/*
 * Passes the poster save result to the open-VIP view; an error runs the base handling, then
 * reports false.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.data.response.ToastObserver

class SaveImgObserver(private val presenter: OpenVipPresenter) : ToastObserver<Boolean>() {

    override fun onNext(t: Boolean) {
        presenter.view.onSaveResult(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        presenter.view.onSaveResult(false)
    }
}
