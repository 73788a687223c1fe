/*
 * Delivers a page of balance records to the presenter's view and clears the presenter's loading
 * flag. Server errors go to showApiError and network errors go to showFailure, in place of the
 * default handling.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.BalanceVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

/**
 * A page of balance records; errors go to the list's empty view.
 */
class BalanceObserver(private val presenter: MyBalancePresenter) : ToastObserver<List<BalanceVo>>() {
    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onNext(t: List<BalanceVo>) {
        presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
