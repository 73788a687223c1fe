/*
 * Stores the Int returned by the request as the presenter's logId.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.data.response.BaseObserver

class CourseLivingCountObserver(private val presenter: CourseLivingPresenter) : BaseObserver<Int>() {
    override fun onNext(t: Int) {
        presenter.logId = t
    }
}
