/*
 * Passes the outcome of a StudyCourseVo request to StudyPlanListPresenter's view. On success it
 * shows the course list, or the empty state when the list is null, and then always passes the
 * whole object to showStudyCourse. Server and network errors go to separate view methods, and
 * hideLoading clears the presenter's isLoading flag.
 */
package com.xc.mall.ui.studyplan.presenter

import com.xc.mall.bean.entity.StudyCourseVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class StudyPlanListCallback(
        private val presenter: StudyPlanListPresenter
) : ToastObserver<StudyCourseVo>() {

    override fun hideLoading() {
        presenter.isLoading = false
    }

    override fun onNext(data: StudyCourseVo) {
        super.onNext(data)
        val courseVoList = data.courseVoList
        if (courseVoList != null) {
            presenter.view.showData(courseVoList)
        } else {
            presenter.view.showEmpty()
        }
        presenter.view.showStudyCourse(data)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }

}
