/*
 * Shows a loaded VIP course list and clears the presenter's isLoading flag when loading ends.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

/**
 * VIP课程数据回调
 */
class VipCourseCallback(private val presenter: VipCoursePresenter) : ToastObserver<List<GoodVo>>() {
    override fun hideLoading() {
        presenter.isLoading = false
    }

    /**
     * The base onNext runs before the view receives the list.
     */
    override fun onNext(t: List<GoodVo>) {
        super.onNext(t)
        presenter.view.showData(t)
    }

    /**
     * Server and network errors go to the view rather than the default handling.
     */
    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
