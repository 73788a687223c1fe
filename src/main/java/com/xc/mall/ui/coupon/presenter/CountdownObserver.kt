package com.xc.mall.ui.coupon.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * The wait after a receive is over: the screen jumps on.
 */
class CountdownObserver(private val presenter: CouponGetPresenter) : ToastObserver<Long>() {
    override fun onNext(t: Long) {
        presenter.view.countAndJump(true)
    }
}
