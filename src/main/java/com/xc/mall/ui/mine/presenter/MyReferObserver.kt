package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * Whether the ranking of the inviters is shown.
 */
class MyReferObserver(private val presenter: InvitationMoneyPresenter) : ToastObserver<Boolean>() {
    override fun onNext(t: Boolean) {
        presenter.view.onShowRank(t)
    }
}
