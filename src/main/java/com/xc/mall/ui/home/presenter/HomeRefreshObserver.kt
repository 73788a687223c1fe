/*
 * Ends the find view's refresh when any Long arrives; the value itself is ignored.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.BaseObserver

class HomeRefreshObserver(private val presenter: HomeFindPresenter) : BaseObserver<Long>() {

    override fun onNext(t: Long) {
        presenter.view.finishRefresh()
    }
}
