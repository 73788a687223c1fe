package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * Reports whether the user is certified.
 */
class PdfSignBoolObserver(private val presenter: OrderPdfSignPresenter) : ToastObserver<Any>() {
    override fun onNext(t: Any) {
        // true: the user is certified.
        presenter.getView().showSignResult(t == true)
    }

    override fun onComplete() {
    }
}
