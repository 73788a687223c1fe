package com.xc.mall.ui.vip.presenter

import com.xc.mall.bean.entity.VipInvitePage
import io.reactivex.subscribers.DisposableSubscriber
import network.api.ApiException
import network.api.ApiMessageException

/**
 * A page of invited friends goes to the view; a server error or a failed request shows in its
 * empty view.
 */
class InviteLoadSubscriber(private val presenter: VipInvitePresenter) : DisposableSubscriber<VipInvitePage>() {

    override fun onNext(t: VipInvitePage) {
        presenter.view.onListComing(t)
    }

    override fun onError(e: Throwable) {
        presenter.isLoading = false
        if (e is ApiException) presenter.view.showApiError(e) else presenter.view.showFailure(ApiMessageException(-100, "网络飞走了...-100"))
    }

    override fun onComplete() {
        presenter.isLoading = false
    }
}
