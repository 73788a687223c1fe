/*
 * Loads and saves the current user's card for MyCardView. Each call shows the wait dialog and
 * subscribes an observer that reports back to the view, and the observer is passed to
 * addDisposable.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.ApiClient
import com.xc.mall.bean.entity.UserCard
import com.xc.mall.ui.mine.view.MyCardView
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.data.response.ObjectDtoTransformer as PostParams
import com.xc.mall.ui.base.presenter.XCPresenter
import user.session.UserSession

class MyCardPresenter(val view: MyCardView) : XCPresenter() {

    fun getUserCard() {
        // With no session user nothing is requested and no wait dialog is shown.
        UserSession.user?.let {
            view.showWait()
            val observer = UserCardObserver(this)
            ApiClient.instance.userCard(it.uid)
                .retry(3)
                .compose(ListResultMapper())
                .subscribe(observer)
            addDisposable(observer)

        }
    }

    fun saveUserCard(userCard: UserCard) {
        view.showWait()

        val observer = SaveUserCardObserver(this)
        // Unlike loading, a failed save is not retried.
        ApiClient.instance.saveUserCard(userCard)
            .compose(PostParams())
            .subscribe(observer)
        addDisposable(observer)
    }

}
