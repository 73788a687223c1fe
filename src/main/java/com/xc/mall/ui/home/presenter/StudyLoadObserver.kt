/*
 * Carries the study list to the view and splits failures: server errors go to showApiError and
 * network errors to showFailure. The end of loading clears the presenter's loading flag.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.StudyPlanVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class StudyLoadObserver(private val presenter: HomeStudyPresenter) : ToastObserver<List<StudyPlanVo>>() {

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onNext(t: List<StudyPlanVo>) {
        presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
