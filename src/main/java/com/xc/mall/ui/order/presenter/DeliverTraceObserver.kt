/*
 * Handles the logistics answer for the delivery screen. The whole result goes to the header first,
 * then its traces fill the list. Loading ends by clearing the presenter's flag, and server and
 * network errors each reach their own view state.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.OrderDeliverVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The carrier goes to the header and the traces to the list.
 */
class DeliverTraceObserver(private val presenter: OrderDeliverPresenter) : ToastObserver<OrderDeliverVo>() {
    override fun hideLoading() {
        presenter.loading = false
    }

    override fun onNext(t: OrderDeliverVo) {
        presenter.view.onOrderDiliver(t)
        // A null trace list and an empty one both show the empty state.
        if (t.traces.isNullOrEmpty()) presenter.view.showEmpty()
        else presenter.view.showData(t.traces)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
