/*
 * Shows the count on the find view when it arrives; a failure does not touch the view.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.ToastObserver

class HomeFindCountObserver(private val presenter: HomeFindPresenter) : ToastObserver<Long>() {

    override fun onNext(t: Long) {
        presenter.view.showCount(t)
    }

    override fun onError(e: Throwable) {
        // errors are ignored
    }
}
