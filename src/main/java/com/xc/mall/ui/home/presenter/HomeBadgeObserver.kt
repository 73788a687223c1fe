/*
 * Sends the notice count to the home view, or a count of 0 when the request fails.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.BaseObserver

class HomeBadgeObserver(private val presenter: HomePresenter) : BaseObserver<Int>() {

    override fun onNext(t: Int) {
        presenter.view.onNoticeCount(t)
    }

    override fun onError(e: Throwable) {
        presenter.view.onNoticeCount(0)
    }
}
