/*
 * Shows a string result from the PDF signing flow as a message on the view.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver

class PdfSignMessageObserver(private val presenter: OrderPdfSignPresenter) : ToastObserver<String>() {
    override fun onNext(t: String) {
        presenter.getView().showMessage(t)
    }
}
