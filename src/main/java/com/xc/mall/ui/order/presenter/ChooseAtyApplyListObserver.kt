/*
 * Routes the result of a list request made by ChooseAtyApplyListPresenter to its view. The list
 * goes to showList, while server and network errors go to dedicated view methods instead of the
 * base handlers.
 */
package com.xc.mall.ui.order.presenter

import network.api.ApiException
import network.api.ApiMessageException
import com.xc.mall.bean.entity.ChooseAtyVo
import com.xc.mall.data.response.ToastObserver

class ChooseAtyApplyListObserver(val presenter: ChooseAtyApplyListPresenter) : ToastObserver<List<ChooseAtyVo>>() {
    override fun onSuccess(t: List<ChooseAtyVo>) {
        presenter.view.showList(t)
    }

    /**
     * Clears the presenter's loading flag in place of the base hideLoading behaviour.
     */
    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showServerError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showNetworkError(e)
    }
}
