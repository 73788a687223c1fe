package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class MyInviteOrderSubscriber(private val presenter: MyInviteOrderPresenter): ToastObserver<MutableList<OrderVo>>() {

    /**
     * Replaces the default loading dismissal with refreshData(false) on the presenter.
     */
    override fun hideLoading() {
        presenter.refreshData(false)
    }

    override fun onSuccess(t: MutableList<OrderVo>) {
        super.onSuccess(t)
        presenter.view.showData(t)
    }

    /**
     * Both error kinds go to the view instead of the base class handling.
     */
    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
