/*
 * Order detail button callback: a Boolean result sets the view's button state, and any error
 * forces that state to false.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * 订单详情View层回调
 */
class OrderDetailBooleanObserver(val presenter: OrderDetailPresenter) : ToastObserver<Boolean>() {

    override fun onSuccess(t: Boolean) {
        super.onSuccess(t)
        presenter.view.showButtonState(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.showButtonState(false)
    }
}
