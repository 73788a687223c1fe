/*
 * Hands the MyReferInfo response to the view's showReferInfo after the base success handling.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.MyReferInfo
import com.xc.mall.data.response.ToastObserver

class MyInvitationSubscriber(private val presenter: MyInvitationPresenter): ToastObserver<MyReferInfo>() {
    override fun onSuccess(t: MyReferInfo) {
        super.onSuccess(t)
        presenter.view.showReferInfo(t)
    }
}
