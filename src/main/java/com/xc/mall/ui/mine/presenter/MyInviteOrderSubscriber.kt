/*
 * Delivers the OrderVo list for MyInviteOrderPresenter and routes server and network errors to the
 * view instead of the base handling.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class MyInviteOrderSubscriber(private val presenter: MyInviteOrderPresenter): ToastObserver<List<OrderVo>>() {

    /**
     * Replaces the default loading dismissal with setLoading(false) on the presenter.
     */
    override fun hideLoading() {
        presenter.setLoading(false)
    }

    /**
     * The list is taken in onNext rather than onSuccess, and the base onSuccess still runs before
     * the view gets the data.
     */
    override fun onNext(t: List<OrderVo>) {
        super.onSuccess(t)
        presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
