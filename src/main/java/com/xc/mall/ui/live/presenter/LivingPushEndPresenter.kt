/*
 * Requests getCourseLivePeople for a given room and passes the mapped result to
 * LivePeopleObserver. The subscription is handed to addDisposable.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.api.LiveService
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.LivingPushEndView

/**
 * 直播间页面
 */
class LivingPushEndPresenter(val view:LivingPushEndView):XCPresenter(){

    fun getCourseLivePeople(liveId:Long){
        val observer = LiveService.ApiManager.getInstance().getCourseLivePeople(liveId)
            .compose(ListResultMapper())
            .subscribeWith(LivePeopleObserver(this))
        addDisposable(observer)
    }


    /**
     * Sends the same request as getCourseLivePeople under a second name.
     */
    fun getLiveLogPeopleNum(liveId: Long) = getCourseLivePeople(liveId)
}
