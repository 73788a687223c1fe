/*
 * Delivers the activity-application management response to the presenter's view, sends server and
 * network errors to their own view methods, and ends loading on the presenter.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class ApplyAtyManageObserver(private val presenter: ApplyAtyManagePresenter) : ToastObserver<ApplyAtyManageVo>() {
    override fun onSuccess(t: ApplyAtyManageVo) {
        super.onSuccess(t)
        presenter.view.showManageInfo(t)
        // The header info is shown on every success, and a null or empty list selects the empty
        // state, so the !! below only runs on a non-empty list.
        if (t.activityFormVoList.isNullOrEmpty()) {
            presenter.view.showEmpty()
        } else {
            presenter.view.showData(t.activityFormVoList!!)
        }
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }

    override fun hideLoading() {
        presenter.setLoading(false)
    }
}
