package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.OrderDeliverVo
import com.xc.mall.data.response.ToastObserver

/**
 * Logistics that can't be had hide the shipping row instead of showing an error.
 */
class LogisticsInfoObserver(private val presenter: RealOrderDetailPresenter) : ToastObserver<OrderDeliverVo>() {
    override fun onNext(t: OrderDeliverVo) {
        presenter.getView().onGetOrderLogisticsInfo(t)
    }

    override fun onError(e: Throwable) {
        presenter.getView().onGetOrderLogisticsInfo(null)
    }
}
