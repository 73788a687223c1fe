/*
 * Sends the pickup stores to OrderChooseStorePresenter's view: an empty list shows the empty state
 * and anything else shows the data. Loading ends by clearing the presenter's loading flag, and
 * server and network errors each go to their own view method.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.GoodStoreInfo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class OrderChooseStoreObserver(private val presenter: OrderChooseStorePresenter) : ToastObserver<List<GoodStoreInfo>>() {
    override fun hideLoading() {
        presenter.loading = false
    }

    override fun onNext(t: List<GoodStoreInfo>) {
        if (t.isEmpty()) presenter.view.showEmpty() else presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
