package com.xc.mall.ui.live.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.LiveService
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.bean.entity.LiveVo
import com.xc.mall.net.transformer.ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingFilterView
import lib.base.common.net.ApiError
import lib.base.common.session.UserSession

class CourseLivingFilterPresenter(val view: CourseLivingFilterView) : XCPresenter() {

    fun getGoodDetail(id: Long){
        view.showLoading()
        val observable = GoodService.getInstance()
                .getGoodDetail(id)
                .a(ListResultMapper<GoodVo>())
                .a(5L)
        val observer = GoodDetailObserver(this)
        observable.c(observer)
        // The observer is registered with the presenter so the request can be disposed along with
        // it.
        addDisposable(observer)
    }

    /**
     * With the defaults, liveId is null, so a bare call always takes the error path. A null
     * password is passed through unchanged.
     */
    fun enterLive(liveId: Long? = null, password: String? = null){
        view.showLoading()
        // Loading is shown before this check, so the error replaces it. A missing live id or no
        // logged-in user ends here with code -1, and no request is sent.
        if(liveId == null || UserSession.getUser() == null){
            view.showError(ApiError(-1, "未知错误，请重试"))
            return
        }
        val observable = LiveService.getInstance()
                .enterLive(liveId, password)
                .a(ListResultMapper<LiveVo>())
        val observer = EnterLiveObserver(this)
        observable.c(observer)
        addDisposable(observer)

    }
}
