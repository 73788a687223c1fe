/*
 * Hands the counts of the user's invitations to the presenter's view through onMyRefer. Errors
 * keep ToastObserver's handling.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.MyReferInfo
import com.xc.mall.data.response.ToastObserver

/**
 * The counts of the user's invitations.
 */
class RankInfoSubscriber(private val presenter: InvitationMoneyPresenter) : ToastObserver<MyReferInfo>() {
    override fun onNext(t: MyReferInfo) {
        presenter.view.onMyRefer(t)
    }
}
