/*
 * Loads a good's detail and enters a live room for the filter view. Each request shows loading,
 * composes the service call with the result mapper, and subscribes an inner observer that passes
 * the result back to the view. Each observer is registered through addDisposable, so the presenter
 * tracks the subscription.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.LiveService
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.bean.entity.LiveVo
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingFilterView
import network.api.ApiException as ApiError
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ToastObserver
import user.session.UserSession

class CourseLivingFilterPresenter(val view: CourseLivingFilterView) : XCPresenter() {

    fun getGoodDetail(id: Long){
        view.showLoading()
        val observable = GoodService.getInstance()
                .getGoodDetail(id)
                .compose(ListResultMapper<NewGood>())
                .retry(5L)
        val observer = GoodDetailObserver(this)
        observable.subscribe(observer)
        addDisposable(observer)
    }

    fun enterLive(liveId: Long? = null, password: String? = null){
        view.showLoading()
        // Without a room id or a logged-in user, no request is sent, and the view gets a generic
        // error instead.
        if(liveId == null || UserSession.user == null){
            view.showError(ApiError(-1, "未知错误，请重试"))
            return
        }
        val observable = LiveService.getInstance()
                .enterLive(liveId, password)
                .compose(ListResultMapper<LiveVo>())
        val observer = EnterLiveObserver(this)
        observable.subscribe(observer)
        addDisposable(observer)

    }

    private inner class GoodDetailObserver(presenter: CourseLivingFilterPresenter) : ToastObserver<NewGood>() {
        override fun onNext(t: NewGood) {
            super.onNext(t)
            view.onGoodDetail(t)
        }
    }

    /** A refusal (a wrong password, a removed user) goes to the view to show. */
    private inner class EnterLiveObserver(presenter: CourseLivingFilterPresenter) : ToastObserver<LiveVo>() {
        override fun onNext(t: LiveVo) {
            super.onNext(t)
            view.onEnterLive(t)
        }

        override fun onError(e: Throwable) {
            // API errors hide loading and go to the view to show; any other throwable falls back
            // to ToastObserver's own handling.
            if (e is ApiError) {
                hideLoading()
                view.showError(e)
            } else {
                super.onError(e)
            }
        }
    }
}
