/*
 * Backs the invite-to-activity screen: getOrderDetail loads order details by order number,
 * createBitmap runs QrCodeMapper over a string, and saveImg runs ViewVisibilityMapper over a View
 * with a name. The two image tasks show a wait state, run their mapper on the io scheduler and
 * deliver results on the Android main thread to their observers, and every subscription is
 * registered through addDisposable.
 */
package com.xc.mall.ui.order.presenter

import android.content.Context
import android.view.View
import com.xc.mall.api.OrderApi
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.OrderDetailView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InviteAtyApplyPresenter(val view: OrderDetailView) : XCPresenter() {

    @JvmName("viewOf")
    fun getView() = view
    fun getOrderDetail(orderSn: String) {
        OrderApi.instance().getDetailByOrderSn(orderSn)
                .compose(ObjectDtoTransformer())
                .subscribeWith(InviteAtyOrderObserver(this))
                .run(::addDisposable)
    }

    /**
     * minWidth is handed to QrCodeMapper; the wait text is shown on the calling thread before any
     * background work starts.
     */
    fun createBitmap(value: String, minWidth: Int) {
        view.showWait("正在生成海报")
        Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map(QrCodeMapper(minWidth))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(InviteAtyQrObserver(this))
                .run(::addDisposable)
    }

    fun saveImg(context: Context, v: View, name: String) {
        view.showWait()
        Observable.just(v)
                .subscribeOn(Schedulers.io())
                .map(ViewVisibilityMapper(context, v, name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(InviteAtyBooleanObserver(this))
                .run(::addDisposable)
    }
}
