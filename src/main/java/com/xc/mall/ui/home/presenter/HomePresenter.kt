/*
 * Home screen presenter that sends one-off requests: a version check, the notice count, a sign-in,
 * and a good-detail fetch before playback, each registered through addDisposable. Overriding
 * countProgress lets the base player presenter close the wait indicator.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.api.GoodService
import com.xc.mall.api.UserApiProvider
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPlayPresenter
import com.xc.mall.ui.home.view.HomeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import user.session.UserSession

class HomePresenter(val view: HomeView) : XCPlayPresenter() {

    override fun countProgress() {
        view.dismissWait()
    }

    fun checkVersion() {
        // Threads are set explicitly here, while the other requests go through
        // ObjectDtoTransformer.
        CommonService.instance.getVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(HomeVersionObserver(this)).let(::addDisposable)
    }

    fun getUserNoticeCount() {
        // A missing or blank token skips the request entirely.
        if (UserSession.instance.token?.token.isNullOrBlank()) return
        UserApiProvider.get().getNoticeCount().compose(ObjectDtoTransformer())
            .subscribeWith(HomeBadgeObserver(this)).let(::addDisposable)
    }

    fun signIn() {
        // Signing in needs a non-blank token; otherwise nothing is sent.
        if (UserSession.instance.token?.token.isNullOrBlank()) return
        UserApiProvider.get().signIn().compose(ObjectDtoTransformer())
            .subscribeWith(HomeTextObserver(this)).let(::addDisposable)
    }

    fun getGoodInfoAndPlay(goodId: Long, mediaId: String) {
        // The wait indicator is shown before the detail request, and mediaId goes to the observer
        // along with the response.
        view.showWait()
        GoodService.get().getGoodDetail(goodId)
            .compose(ObjectDtoTransformer())
            .subscribeWith(HomeNewGoodObserver(this, mediaId)).let(::addDisposable)
    }
}
