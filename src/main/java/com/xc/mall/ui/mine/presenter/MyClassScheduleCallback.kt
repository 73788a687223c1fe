/*
 * Shows the fetched schedule list on the view. It clears the presenter's loading state through
 * setLoading(false) and sends server and network errors to the view's own displays.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class MyClassScheduleCallback(
    private val presenter: MyClassSchedulePresenter
) : ToastObserver<List<AtyFormVo>>() {

    /**
     * This replaces the inherited hideLoading, so only the presenter's flag is reset.
     */
    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onSuccess(t: List<AtyFormVo>) {
        super.onSuccess(t)
        presenter.view.showSchedule(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showServerError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showNetworkError(e)
    }
}
