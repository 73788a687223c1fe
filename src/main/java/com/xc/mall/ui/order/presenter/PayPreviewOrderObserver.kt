/*
 * Hands a placed-order result to the view together with the row position it was created for, and
 * clears the presenter's creating flag whenever loading ends.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.data.response.ToastObserver

class PayPreviewOrderObserver(private val presenter: PayPreviewPresenter, private val position: Int) : ToastObserver<AtyPlaceOrderVo>() {
    override fun hideLoading() {
        super.hideLoading()
        presenter.setCreating(false)
    }

    override fun onNext(t: AtyPlaceOrderVo) {
        presenter.getView().showPlaceOrder(t, position)
    }
}
