/*
 * Gives the loaded UserCard to OpenVipPresenter's view through onHeadReferInfo; failures stay with
 * ToastObserver.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.bean.entity.UserCard
import com.xc.mall.data.response.ToastObserver

class HeadReferObserver(private val presenter: OpenVipPresenter) : ToastObserver<UserCard>() {

    override fun onNext(t: UserCard) {
        presenter.view.onHeadReferInfo(t)
    }
}
