/*
 * Order detail callback that runs the base onSuccess, then shows the loaded OrderVo on the view.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

/**
 * 订单详情View层回调
 */
class OrderDetailObserver(val presenter: OrderDetailPresenter) : ToastObserver<OrderVo>() {
    override fun onSuccess(t: OrderVo) {
        super.onSuccess(t)
        presenter.view.showOrder(t)
    }
}
