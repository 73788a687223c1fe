package com.xc.mall.ui.live.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.ListDataView
import com.xc.mall.ui.base.view.PagedDataView
import network.api.ApiException
import network.api.ApiMessageException

/**
 * Hands a page of a live list to its screen: the rows (an empty page shows the empty state), or
 * the error in the list's empty view.
 */
open class LiveListObserver<T>(private val presenter: RefreshLoadPresenter, private val view: PagedDataView<T>) :
    ToastObserver<List<T>>() {

    override fun hideLoading() {
        presenter.isLoading = false
    }

    override fun onNext(t: List<T>) {
        view.showData(t)
    }

    override fun showServerError(e: ApiException) = view.showApiError(e)

    override fun showNetworkError(e: ApiMessageException) = view.showFailure(e)
}
