/*
 * Shows a praise count in GoodDetailPresenter's view. The payload must be a Number and is
 * converted to Long, and errors are ignored.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.data.response.ToastObserver

class PraiseCountSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<Any>() {

    override fun onError(e: Throwable) {}

    override fun onSuccess(o: Any) {
        showPraiseCount((o as Number).toLong())
    }

    fun showPraiseCount(t: Long) {
        presenter.getView().setPraiseCount(t)
    }

}
