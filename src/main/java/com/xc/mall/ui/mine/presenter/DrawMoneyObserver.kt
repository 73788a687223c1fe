package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.UserDrawMoneyVo
import com.xc.mall.data.response.ToastObserver

/**
 * The user's reward money, earned in all and drawable now.
 */
class DrawMoneyObserver(private val presenter: InvitationMoneyPresenter) : ToastObserver<UserDrawMoneyVo>() {
    override fun onNext(t: UserDrawMoneyVo) {
        presenter.view.onUserDrawMoney(t)
    }
}
