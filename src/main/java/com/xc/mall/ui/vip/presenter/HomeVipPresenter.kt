/*
 * Loads the signed-in user's VIP benefits together with their VIP info. getBenefitObservable
 * reuses the cached benefits when the list is non-empty, and otherwise requests benefits with
 * argument 2 on the io scheduler. getUserBenefitList zips that stream with the VIP-info request,
 * combines the two through BenefitZipper and delivers the result on the main thread to
 * ShowLoadingObserver.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.http.function.ObjectFunction
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.vip.view.HomeVipView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import user.session.UserSession

class HomeVipPresenter(val view: HomeVipView) : XCPresenter() {

    var benefits: List<NewGood>? = null

    fun getBenefitObservable(): Observable<List<NewGood>> {
        return if (benefits == null || benefits!!.isEmpty()) {
            GoodService.get().getVipBenefits(2)
                    .subscribeOn(Schedulers.io())
                    .map(ObjectFunction())
        } else {
            Observable.just(benefits)
        }
    }

    fun getUserBenefitList(showLoading: Boolean = true) {

        // Returns before showing any loading indicator when no user is signed in.
        if (UserSession.user == null) return
        if (showLoading) view.showLoading()
        addDisposable(Observable.zip(

                getBenefitObservable(),
                GoodService.get().getVipInfo()
                        .subscribeOn(Schedulers.io())
                        .map(ObjectFunction())
                        .onErrorReturn(ErrorReturnFunction),
                BenefitZipper(this)
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ShowLoadingObserver(this)))
    }

}
