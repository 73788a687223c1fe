/*
 * Sends the notice list to the notice view and clears the presenter's loading state through
 * setLoading(false). Server and network errors go to the view's own error displays.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.UserNoticeVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class MainNoticeCallback(
    private val presenter: MainNoticePresenter
) : ToastObserver<List<UserNoticeVo>>() {

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    /**
     * The inherited onSuccess is not called; only the view receives the list.
     */
    override fun onSuccess(t: List<UserNoticeVo>) {
        presenter.view.showNotices(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showServerError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showNetworkError(e)
    }
}
