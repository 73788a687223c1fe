/*
 * Passes the WxOrderVo returned for a payment request to the pay-preview view.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.data.response.ToastObserver

class PayPreviewWxObserver(private val presenter: PayPreviewPresenter) : ToastObserver<WxOrderVo>() {
    override fun onNext(t: WxOrderVo) {
        presenter.getView().showWxOrder(t)
    }
}
