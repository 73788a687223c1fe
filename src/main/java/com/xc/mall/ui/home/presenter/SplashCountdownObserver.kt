/*
 * Turns interval ticks into a countdown for the splash ad, showing the remaining value until it
 * falls below zero.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.ToastObserver

class SplashCountdownObserver(private val presenter: SplashPresenter, private val deadline: Long, private val jumpTarget: String?) : ToastObserver<Long>() {

    override fun onNext(l: Long) {
        // For example, with a deadline of 3, ticks 0 to 3 show 3, 2, 1 and 0; tick 4 gives -1 and
        // disposes the presenter's subscription.
        val countdown = deadline - l
        if (countdown < 0L) {
            presenter.disposable?.dispose()
        } else {
            presenter.view.showAd(countdown, jumpTarget)
        }
    }

    override fun onError(e: Throwable) {
        // An error still shows the ad, with 0 remaining.
        presenter.view.showAd(0L, jumpTarget)
    }
}
