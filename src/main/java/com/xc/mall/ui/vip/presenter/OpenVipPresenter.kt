package com.xc.mall.ui.vip.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.ApiClient
import com.xc.mall.api.GoodService
import com.xc.mall.api.OrderService
import com.xc.mall.http.function.ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.vip.view.OpenVipView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.common.core.ReferCache
import lib.common.core.user.UserSession

class OpenVipPresenter(val view: OpenVipView) : XCPresenter() {

    //    防止用户过快点击订单多次创建
    protected var isCreating = false

    fun getPlatStatusVo() {
        addDisposable(ApiClient.get().getPlatStatusVo()
                .compose(ListResultMapper())
                .subscribeWith(VipPlatStatusObserver(this)))
    }

    fun getGoodsByGoodsSn(type: Int) {
        view.showLoading()
        addDisposable(GoodService.get().getGoodsByGoodsSn(type)
                .compose(ListResultMapper())
                .subscribeWith(GoodsSnObserver(this, type)))
    }

    fun createAtyOrder(productId: Long, productType: Int, btId: Long) {
        // Taps while an order is being created are dropped. This method sets the flag but never
        // clears it.
        if (isCreating) return
        isCreating = true
        view.showLoading()
        addDisposable(OrderService.get().createOrder(productId, productType, btId = btId)
                .compose(ListResultMapper())
                .subscribeWith(CreateOrderObserver(this)))
    }

    fun wxPay(orderSn: String) {
        view.showLoading()
        addDisposable(OrderService.get().wxPay(orderSn)
                .compose(ListResultMapper())
                .subscribeWith(WxPayObserver(this)))
    }


    /**
     * The uid defaults to the cached referrer. No request is sent when it is null or equals the
     * signed-in user's uid.
     */
    fun getHeadReferInfo(uid: Long? = ReferCache.getReferUid()) {
        if (uid != null) {
            if (uid == UserSession.getUser()?.uid) return
            // retry(3) resubscribes up to three more times, so as many as four requests go out
            // before the observer sees an error.
            addDisposable(ApiClient.get().getHeadReferInfo(uid)
                    .compose(ListResultMapper())
                    .retry(3)
                    .subscribeWith(HeadReferObserver(this)))
        }
    }

    /**
     * The bitmap is built on an io thread and delivered to BitmapObserver on the main thread.
     */
    fun createBitmap(value: String, width: Int) {
        addDisposable(Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map(BitmapMapper(width))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BitmapObserver(this)))
    }

    fun saveImg(context: Context, v: View, name: String) {
        view.showLoading("保存中...")
        // The save runs on an io thread, and its result reaches SaveImgObserver on the main
        // thread.
        addDisposable(Observable.just(v)
                .subscribeOn(Schedulers.io())
                .map(SaveImgMapper(context, v, name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SaveImgObserver(this)))
    }

}
