package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The live's messages: the next request starts after the newest one, and an empty answer means
 * there are no more.
 */
class CourseLiveObserver(private val presenter: LivingPushPresenter) : ToastObserver<List<LivingComment>>() {
    override fun onNext(t: List<LivingComment>) {
        presenter.hasMoreMsg = t.isNotEmpty()
        presenter.view.onListComing(t.toMutableList())
        t.maxByOrNull { it.id }?.let { presenter.startMsgId = it.id }
    }

    override fun showServerError(e: ApiException) = presenter.view.handleApiError(e)

    override fun showNetworkError(e: ApiMessageException) = presenter.view.handleNetError(e)
}
