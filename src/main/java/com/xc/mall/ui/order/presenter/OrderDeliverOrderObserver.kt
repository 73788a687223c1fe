package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

/**
 * The order behind a delivery, for the header.
 */
class OrderDeliverOrderObserver(private val presenter: OrderDeliverPresenter) : ToastObserver<OrderVo>() {
    override fun onNext(t: OrderVo) {
        presenter.view.onGetOrder(t)
    }
}
