/*
 * Passes a loaded order list to the view.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver

class OrderListCallback(private val presenter: VipRightDetailPresenter) : ToastObserver<List<OrderVo>>() {

    override fun onNext(t: List<OrderVo>) {

        presenter.view.onGetOrderList(t)
    }

    /**
     * Errors skip the base handling and send null to the view in place of a list.
     */
    override fun onError(e: Throwable) {
        presenter.view.onGetOrderList(null)
    }
}
