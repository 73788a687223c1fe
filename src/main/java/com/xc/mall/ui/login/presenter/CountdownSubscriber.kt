/*
 * Handles countdown ticks. The final tick equal to MAX_COUNT ends and resets the countdown. Every
 * earlier tick shows the seconds left, so with MAX_COUNT 60, tick 45 shows "15S".
 */
package com.xc.mall.ui.login.presenter

import com.xc.mall.data.response.BaseObserver

internal class CountdownSubscriber constructor(private val presenter: CountPresenter<*>) : BaseObserver<Long>() {
    override fun onNext(t: Long) {
        super.onNext(t)
        if (t == presenter.MAX_COUNT) {
            presenter.setCount(false)
            presenter.view.resetCountDown()
            presenter.resetCount()
        } else {
            presenter.view.showError((presenter.MAX_COUNT - t).toString() + "S")
        }
    }

    /**
     * Unlike onNext, this does not call the base class, and it leaves the countdown stopped.
     */
    override fun onError(e: Throwable) {
        presenter.setCount(false)
        presenter.view.startCountDown()
    }
}
