/*
 * Passes the hot-video list unchanged to AllHotVideoPresenter's view and routes the two error
 * kinds to showApiError and showFailure. Its hideLoading override clears the presenter's loading
 * flag.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class AllHotVideoSubscriber(private val presenter: AllHotVideoPresenter) : ToastObserver<Any>() {

    override fun onSuccess(o: Any) {
        // The payload is cast to List<GoodVo> without a check, so a payload that is not a list
        // throws here.
        showHotVideos(o as List<GoodVo>)
    }

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    fun showHotVideos(t: List<GoodVo>) {
        presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }

}
