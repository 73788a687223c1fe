/*
 * After the inherited onNext runs on a Long result, asks the pay-preview view to refresh itself.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver

class PayPreviewLongObserver(private val presenter: PayPreviewPresenter) : ToastObserver<Long>() {
    override fun onNext(t: Long) {
        super.onNext(t)
        presenter.getView().refreshPayPreview()
    }
}
