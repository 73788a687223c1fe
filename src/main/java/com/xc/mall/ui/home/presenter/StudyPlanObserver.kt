/*
 * Shows a GoodVo list for HomeStudyPlanPresenter through its view, clears the presenter's loading
 * flag and sends server and network errors to the view.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class StudyPlanObserver(private val presenter: HomeStudyPlanPresenter) :
    ToastObserver<List<GoodVo>>() {

    override fun hideLoading() {
        // Replaces the base hideLoading instead of calling it.
        presenter.setLoading(false)
    }

    override fun onNext(t: List<GoodVo>) {
        // The base onNext runs before the data reaches the view.
        super.onNext(t)
        presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
