/*
 * Backs the order confirmation screen. It loads addresses and the payment preview, creates the
 * order, requests a wx payment for it and schedules a delayed jump. Order creation is guarded by
 * isCreating, which this class only ever sets to true; it is cleared only through setCreating.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.AddressService
import com.xc.mall.api.OrderApi
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.PlaceOrderView as PayPreviewView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PayPreviewPresenter(val view: PayPreviewView) : XCPresenter() {

    var isCreating: Boolean = false
        protected set

    /**
     * The JvmName is needed because the val view already compiles to a getView() getter on the
     * JVM.
     */
    @JvmName("viewOf")
    fun getView() = view

    /**
     * Renamed on the JVM because the isCreating property's setter already takes the name
     * setCreating; Kotlin callers still write setCreating.
     */
    @JvmName("assignCreating")
    fun setCreating(creating: Boolean) {
        isCreating = creating
    }

    fun getAddressList() {
        val observer = PayPreviewAddressObserver(this)
        AddressService.create()
                .getAddressList()
                .compose(ObjectDtoTransformer())
                .subscribe(observer)
        addDisposable(observer)
    }

    fun queryPayPreviewVo(id: Long, pid: Long) {
        view.showWait()
        val observer = PayPreviewInfoObserver(this)
        OrderApi.getInstance()
                .getPayPreviewVo(id, pid)
                .compose(ObjectDtoTransformer())
                .subscribe(observer)
        addDisposable(observer)
    }

    fun createAtyOrder(productId: Long, productType: Int? = null, productQuantity: Int, payWay: Int, referUid: Long? = null, couponId: Long? = null, addressId: Long? = null) {
        // A second call while a creation is pending returns here, so repeated taps send only one
        // order request.
        if (isCreating) return
        isCreating = true
        view.showWait()
        // The pay way is remapped before the request, so 1 becomes 4 and any other value becomes
        // 2, while the observer still receives the original payWay.
        val orderPaySource = if (payWay == 1) 4 else 2
        // Missing or non-positive coupons are sent as null: 0 or -3 gives null, and 12 stays 12.
        val nCouponId = if ((couponId ?: 0L) <= 0) null else couponId
        val observer = PayPreviewOrderObserver(this, payWay)
        OrderApi.getInstance()
                .createOrder(productId, productType, productQuantity, payWay = orderPaySource, addressId = addressId, referUid = referUid, couponId = nCouponId)
                .compose(ObjectDtoTransformer())
                .subscribe(observer)
        addDisposable(observer)
    }

    fun wxPay(orderSn: String) {
        val observer = PayPreviewWxObserver(this)
        OrderApi.getInstance()
                .wxPayOrder(orderSn)
                .compose(ObjectDtoTransformer())
                .subscribe(observer)
        addDisposable(observer)
    }

    fun countDownAndJump() {
        val observer = PayPreviewLongObserver(this)
        // Emits a single value two seconds after subscription, and the observer sees it on the
        // main thread.
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer)
        addDisposable(observer)
    }

}
