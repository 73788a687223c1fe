/*
 * Passes a PDF URL string to the signing view; onComplete is overridden empty, so the inherited
 * completion handling is skipped.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver

class PdfSignStringObserver(private val presenter: OrderPdfSignPresenter) : ToastObserver<String>() {
    override fun onNext(t: String) {
        presenter.getView().showPdfUrl(t)
    }

    override fun onComplete() {
    }
}
