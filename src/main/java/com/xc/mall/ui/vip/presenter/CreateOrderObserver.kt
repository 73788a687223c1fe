/*
 * Gives the created order to OpenVipPresenter's view once the request succeeds; errors stay with
 * ToastObserver.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.data.response.ToastObserver

class CreateOrderObserver(private val presenter: OpenVipPresenter) : ToastObserver<AtyPlaceOrderVo>() {

    override fun onNext(t: AtyPlaceOrderVo) {
        presenter.view.onOrderCreated(t)
    }
}
