package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

/**
 * VIP课程数据回调
 */
class VipCourseCallback(private val presenter: VipCoursePresenter) : ToastObserver<List<GoodVo>>() {
    /**
     * Clears presenter.isLoading when the request finishes.
     */
    override fun hideLoading() {
        presenter.isLoading = false
    }

    override fun onNext(t: List<GoodVo>) {
        super.onNext(t)
        presenter.adapter.onDataLoaded(t)
    }

    /**
     * Server and network errors go to the adapter rather than the default handling.
     */
    override fun showServerError(e: ApiException) {
        presenter.adapter.onServerError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.adapter.onNetworkError(e)
    }
}
