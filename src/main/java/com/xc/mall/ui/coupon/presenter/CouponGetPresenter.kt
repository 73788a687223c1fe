package com.xc.mall.ui.coupon.presenter

import com.xc.mall.api.Api
import com.xc.mall.common.rx.ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.coupon.view.CouponGetView
import g.a.a.b.b_2
import g.a.k_2
import java.util.concurrent.TimeUnit

/**
 * 优惠券详情presenter
 */
class CouponGetPresenter(val view: CouponGetView) : XCPresenter(){


    var id = 0L
    var enable: Boolean = true


    fun getCouponById() {
        // Shared with redeemCoupon: while enable is false, both calls do nothing, so repeated taps
        // send no duplicate request.
        if (enable) {
            enable = false
            view.showLoading()
            val observer = Api.instance.getCouponById(id)
                    .a(ListResultMapper())
                    .c(GetCouponObserver(this))
            addDisposable(observer)
        }

    }

    /**
     * Unlike the other requests here, this one has no enable guard.
     */
    fun receiveCoupon() {

        val observer = Api.instance.receiveCoupon(id)
                .a(ListResultMapper())
                .c(ReceiveCouponObserver(this))
        addDisposable(observer)
    }


    fun redeemCoupon(id: Long, code: String) {
        if (enable) {
            enable = false
            view.showLoading()
            val observer = Api.instance.redeemCoupon(code, id)
                    .a(ListResultMapper())
                    .c(RedeemByCodeObserver(this))
            addDisposable(observer)
        }

    }

    /**
     * times is passed with TimeUnit.SECONDS, so the default is 3 seconds.
     */
    fun countAndJump(times: Long = 3) {
        val observer = k_2.b(times, TimeUnit.SECONDS)
                .a(b_2.a())
                .c(CountdownObserver(this))
        addDisposable(observer)
    }
}
