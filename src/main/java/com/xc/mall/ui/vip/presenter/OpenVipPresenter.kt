/*
 * Drives the open-VIP screen. It loads platform status, goods for a type and a referrer's header
 * info, creates an order and sends the wxPay request for an order number. It also renders a bitmap
 * from a string and saves a view as an image, both off the main thread. Each request is registered
 * with addDisposable, and its result goes to its own observer built with this presenter.
 * isCreating keeps rapid taps from creating more than one order.
 */
package com.xc.mall.ui.vip.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.ApiClient
import com.xc.mall.api.GoodService
import com.xc.mall.api.OrderService
import com.xc.mall.data.response.ObjectDtoTransformer as ListResultMapper
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.vip.view.OpenVipView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.xc.mall.ui.live.presenter.BitmapMapper
import user.session.UserSession

class OpenVipPresenter(val view: OpenVipView) : XCPresenter() {

    //    防止用户过快点击订单多次创建
    internal var isCreating = false

    fun getPlatStatusVo() {
        // ListResultMapper in this file is the import alias for ObjectDtoTransformer, not the list
        // mapper that the other presenters use.
        addDisposable(ApiClient.get().getPlatStatusVo()
                .compose(ListResultMapper())
                .subscribeWith(VipPlatStatusObserver(this)))
    }

    fun getGoodsByGoodsSn(type: Int) {
        view.showWait()
        addDisposable(GoodService.get().getGoodsByGoodsSn(type)
                .compose(ListResultMapper())
                .subscribeWith(GoodsSnObserver(this, type)))
    }

    fun createAtyOrder(productId: Long, productType: Int, btId: Long) {
        // isCreating is set here and never reset in this class, so later calls return early until
        // something else clears it.
        if (isCreating) return
        isCreating = true
        view.showWait()
        addDisposable(OrderService.get().createOrder(productId, productType, btId = btId)
                .compose(ListResultMapper())
                .subscribeWith(CreateOrderObserver(this)))
    }

    fun wxPay(orderSn: String) {
        view.showWait()
        addDisposable(OrderService.get().wxPay(orderSn)
                .compose(ListResultMapper())
                .subscribeWith(WxPayObserver(this)))
    }


    /**
     * No request is sent when the uid is null or equals the signed-in user's uid; nothing in the app
     * keeps a referrer, so the uid comes from the caller.
     */
    fun getHeadReferInfo(uid: Long? = null) {
        if (uid != null) {
            if (uid == UserSession.user?.uid) return
            addDisposable(ApiClient.get().getHeadReferInfo(uid)
                    .compose(ListResultMapper())
                    .retry(3)
                    .subscribeWith(HeadReferObserver(this)))
        }
    }

    fun createBitmap(value: String, width: Int) {
        // The bitmap is built on the io scheduler, and BitmapObserver receives it on the main
        // thread.
        addDisposable(Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map(BitmapMapper(width))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BitmapObserver(this)))
    }

    fun saveImg(context: Context, v: View, name: String) {
        view.showWait("保存中...")
        // The view is both the stream value and an argument to SaveImgMapper, which runs on the io
        // scheduler.
        addDisposable(Observable.just(v)
                .subscribeOn(Schedulers.io())
                .map(SaveImgMapper(context, v, name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SaveImgObserver(this)))
    }

}
