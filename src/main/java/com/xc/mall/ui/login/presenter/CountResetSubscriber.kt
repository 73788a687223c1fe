/*
 * Observer for the request that comes before a countdown. On success it starts the presenter's
 * countdown. On failure it clears the counting flag and calls the view's startCountDown.
 */
package com.xc.mall.ui.login.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * 用于开启倒计时的subscriber
 */
internal class CountResetSubscriber constructor(private val presenter: CountPresenter<*>) : ToastObserver<Boolean>() {
    override fun onNext(t: Boolean) {
        super.onNext(t)
        presenter.countdown()
    }

    /**
     * The counting flag is cleared before the view is touched, so the presenter is no longer
     * counting when the view reacts.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        presenter.setCount(false)
        presenter.view.startCountDown()

    }
}
