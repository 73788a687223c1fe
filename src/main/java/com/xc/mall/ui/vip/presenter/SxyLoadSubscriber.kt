package com.xc.mall.ui.vip.presenter

import com.xc.mall.bean.entity.SxyVipVo
import io.reactivex.subscribers.DisposableSubscriber
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The packages go to the list; a server error or a failed request shows in its empty view.
 */
class SxyLoadSubscriber(private val presenter: SxyVipPresenter) : DisposableSubscriber<List<SxyVipVo>>() {

    override fun onNext(t: List<SxyVipVo>) {
        presenter.view.showData(t)
    }

    override fun onError(e: Throwable) {
        presenter.isLoading = false
        if (e is ApiException) presenter.view.showApiError(e) else presenter.view.showFailure(ApiMessageException(-100, "网络飞走了...-100"))
    }

    override fun onComplete() {
        presenter.isLoading = false
    }
}
