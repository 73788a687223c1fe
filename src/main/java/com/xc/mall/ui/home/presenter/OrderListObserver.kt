/*
 * Handles one page of orders for the order view. It records per page whether more may follow and
 * wraps each order with its page number. Loading end and errors go to the presenter and view.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.home.adapter.OrderItem
import network.api.ApiException
import network.api.ApiMessageException

class OrderListObserver(private val presenter: HomeOrderPresenter, private val page: Int) : ToastObserver<List<OrderVo>>() {

    override fun onNext(t: List<OrderVo>) {
        super.onNext(t)
        // Ten or more orders mark the page as having more; for example, 7 orders store false.
        presenter.mores.put(page, t.size >= 10)
        presenter.view.showItems(page, t.map { return@map OrderItem(it, page) })
    }

    override fun hideLoading() {
        presenter.setRefreshing(false)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
