package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.ApiClient
import com.xc.mall.bean.entity.UserCard
import com.xc.mall.ui.mine.view.MyCardView
import com.xc.mall.net.transformer.ListResultMapper
import com.xc.mall.net.transformer.PostParams
import com.xc.mall.ui.base.presenter.XCPresenter
import lib.common.app.account.UserSession

class MyCardPresenter(val view: MyCardView) : XCPresenter() {

    fun getUserCard() {
        UserSession.currentUser()?.let {
            view.showProgress()
            val observer = UserCardObserver(this)
            ApiClient.instance.userCard(it.uid)
                .retry(3)
                .compose(ListResultMapper())
                .subscribe(observer)
            addDisposable(observer)

        }
    }

    fun saveUserCard(userCard: UserCard) {
        view.showProgress()

        val observer = SaveUserCardObserver(this)
        ApiClient.instance.saveUserCard(userCard)
            .compose(PostParams())
            .subscribe(observer)
        addDisposable(observer)
    }

}
