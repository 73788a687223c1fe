/*
 * Drives a coupon screen: it loads a coupon by the stored id, claims it, redeems it with a code
 * and runs a delay timer. Each call builds an Rx chain and registers the subscription with
 * addDisposable, so the base presenter holds it. Each observer receives this presenter so it can
 * report back to the view. The enable flag lets only one load or code redemption start at a time,
 * and nothing in this class sets it back to true. Assign id before calling getCouponById or
 * receiveCoupon.
 */
package com.xc.mall.ui.coupon.presenter

import com.xc.mall.api.Api
import com.xc.mall.bean.entity.Coupon
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.coupon.view.CouponGetView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 优惠券详情presenter
 */
class CouponGetPresenter(val view: CouponGetView) : XCPresenter(){


    /**
     * Coupon id read by getCouponById and receiveCoupon; it stays 0 until assigned.
     */
    var id = 0L

    /**
     * Named this way for the JVM because the public var id already generates a setId setter, and
     * two methods with the same signature would clash.
     */
    @JvmName("assignId")
    fun setId(id: Long) {
        this.id = id
    }

    /** Gets the shown coupon by its QR code. */
    fun receiveByScan(coupon: Coupon) = receiveCoupon()

    /** Gets the shown coupon with the code it asks for. */
    fun receiveByCode(coupon: Coupon, code: String) = redeemCoupon(coupon.id, code)
    var enable: Boolean = true


    fun getCouponById() {
        if (enable) {
            enable = false
            view.showLoading()
            // The response goes through the imported transformer before it reaches the observer.
            val observer = Api.instance.getCouponById(id)
                    .compose(ListResultMapper())
                    .subscribeWith(GetCouponObserver(this))
            addDisposable(observer)
        }

    }

    fun receiveCoupon() {

        // Unlike loading and code redemption, claiming neither checks nor clears enable and shows
        // no loading.
        val observer = Api.instance.receiveCoupon(id)
                .compose(ListResultMapper())
                .subscribeWith(ReceiveCouponObserver(this))
        addDisposable(observer)
    }


    fun redeemCoupon(id: Long, code: String) {
        if (enable) {
            enable = false
            view.showLoading()
            // The API takes the code first and the coupon id second.
            val observer = Api.instance.redeemCoupon(code, id)
                    .compose(ListResultMapper())
                    .subscribeWith(RedeemByCodeObserver(this))
            addDisposable(observer)
        }

    }

    /**
     * Emits once after times seconds (3 by default) and is delivered on the main thread, so
     * CountdownObserver can touch the UI.
     */
    fun countAndJump(times: Long = 3) {
        val observer = Observable.timer(times, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(CountdownObserver(this))
        addDisposable(observer)
    }
}
