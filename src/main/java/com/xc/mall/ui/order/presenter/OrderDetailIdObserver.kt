/*
 * Order detail callback that receives an order id and asks the view to load that order's detail.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * 订单详情View层回调
 */
class OrderDetailIdObserver(val presenter: OrderDetailPresenter) : ToastObserver<Long>() {
    override fun onSuccess(t: Long) {
        presenter.view.loadOrderDetail(t)
    }
}
