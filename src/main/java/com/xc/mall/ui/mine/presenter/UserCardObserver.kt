/*
 * Passes the loaded UserCard to the view of MyCardPresenter through onMyCard. Everything else
 * keeps ToastObserver's behaviour.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.UserCard
import com.xc.mall.data.response.ToastObserver

/**
 * The user's saved contact card.
 */
class UserCardObserver(private val presenter: MyCardPresenter) : ToastObserver<UserCard>() {
    override fun onNext(t: UserCard) {
        presenter.view.onMyCard(t)
    }
}
