package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * Reports success based on the type of the emitted value, not on its content.
 */
class PdfSignBoolObserver(private val presenter: OrderPdfSignPresenter) : ToastObserver<Any>() {
    override fun onNext(t: Any) {
        // Any Boolean, including false, is reported as true.
        presenter.getView().showSignResult(t is Boolean)
    }

    override fun onComplete() {
    }
}
