/*
 * Forwards a loaded order to the signing view along with isShowWait; with isShowWait false, hiding
 * the loading state and the inherited error handling are both skipped, so a failure passes
 * silently.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

class PdfSignOrderObserver(private val presenter: OrderPdfSignPresenter, private val isShowWait: Boolean) : ToastObserver<OrderVo>() {
    override fun hideLoading() {
        if (isShowWait) super.hideLoading()
    }

    override fun onError(e: Throwable) {
        if (isShowWait) super.onError(e)
    }

    override fun onNext(t: OrderVo) {
        presenter.getView().showOrder(t, isShowWait)
    }
}
