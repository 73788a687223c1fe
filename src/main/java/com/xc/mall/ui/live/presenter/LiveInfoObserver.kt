package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.data.response.ToastObserver

/** The live to push: the screen sets itself up for it and the chat socket opens. */
class LiveInfoObserver(private val presenter: LivingPushPresenter) : ToastObserver<CourseLive>() {
    override fun onNext(t: CourseLive) {
        presenter.view.onGetCourseLive(t)
        presenter.connectLiveChat(t.id)
    }
}
