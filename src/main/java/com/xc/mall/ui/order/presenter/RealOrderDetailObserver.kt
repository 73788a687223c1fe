/*
 * Gives the loaded OrderVo to the order detail view through onGetOrder; errors stay with
 * ToastObserver.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

class RealOrderDetailObserver(private val presenter: RealOrderDetailPresenter) : ToastObserver<OrderVo>() {
    override fun onNext(t: OrderVo) {
        presenter.getView().onGetOrder(t)
    }
}
