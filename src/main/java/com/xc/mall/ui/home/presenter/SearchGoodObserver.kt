/*
 * Shows a ChildGood search result list through SearchGoodPresenter's view. It sends server and
 * network errors to the matching view methods and clears the presenter's loading flag.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.ChildGood
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class SearchGoodObserver(private val presenter: SearchGoodPresenter) :
    ToastObserver<List<ChildGood>>() {

    override fun hideLoading() {
        // Keeps the base hiding and then resets the presenter flag, unlike GoodPageObserver, which
        // replaces the base call.
        super.hideLoading()
        presenter.setLoading(false)
    }

    override fun onNext(t: List<ChildGood>) {
        presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
