/*
 * Sets the order code view's button state from a Boolean result, and falls back to false on any
 * error without calling the base onError.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver

class OrderCodeBooleanObserver(val presenter: OrderCodePresenter) : ToastObserver<Boolean>() {

    override fun onSuccess(t: Boolean) {
        super.onSuccess(t)
        presenter.view.showButtonState(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showButtonState(false)
    }
}
