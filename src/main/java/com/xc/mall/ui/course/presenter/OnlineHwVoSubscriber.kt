/*
 * Delivers online homework data to OnlineHwPresenter's view through onlineHwVoResult. Its
 * hideLoading runs the base behaviour and also clears the presenter's loading flag. Server and
 * network errors go to showApiError and showFailure.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.OnlineHwVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class OnlineHwVoSubscriber(private val presenter: OnlineHwPresenter) : ToastObserver<OnlineHwVo>() {

    override fun hideLoading() {
        super.hideLoading()
        presenter.setLoading(false)
    }

    override fun onSuccess(t: OnlineHwVo) {
        super.onSuccess(t)
        presenter.view.onlineHwVoResult(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }

}
