package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

/**
 * A page of the goods that pay a bounty; errors go to the list's empty view.
 */
class RankInfoObserver(private val presenter: InvitationMoneyPresenter) : ToastObserver<List<GoodVo>>() {
    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onNext(t: List<GoodVo>) {
        presenter.view.showData(t)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }
}
