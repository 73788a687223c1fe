/*
 * Forwards each Long from the stream to the view's setTime.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.data.response.BaseObserver

class TimeObserver(val presenter: CourseLivingPresenter) : BaseObserver<Long>() {
    override fun onNext(t: Long) {
        presenter.view.setTime(t)
    }
}
