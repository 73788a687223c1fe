/*
 * Delivers the ReferVipVo list for MyInviteUserPresenter and sends server and network errors to
 * the view's showApiError and showFailure instead of the base handling.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.ReferVipVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class MyInviteUserSubscriber(private val presenter: MyInviteUserPresenter): ToastObserver<List<ReferVipVo>>() {

    /**
     * Replaces the default loading dismissal with setLoading(false) on the presenter.
     */
    override fun hideLoading() {
        presenter.setLoading(false)
    }

    /**
     * Receives the list in onNext and runs the base onSuccess before the view shows it.
     */
    override fun onNext(t: List<ReferVipVo>) {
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
