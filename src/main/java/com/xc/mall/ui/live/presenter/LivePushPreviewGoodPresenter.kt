/*
 * Runs the requests of the host's preview screen and hands each result to one view callback. The
 * good and the off-sale are server calls passed through ObjectDtoTransformer. The QR code and the
 * poster save run on a new thread, and their results come back on the main thread. Each
 * subscription goes to addDisposable.
 */
package com.xc.mall.ui.live.presenter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.xc.mall.api.GoodService
import com.xc.mall.api.LiveService
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.LivePushPreviewGoodView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The host's live before it starts: its good, the poster's QR code and saving, and the off-sale.
 */
class LivePushPreviewGoodPresenter(val view: LivePushPreviewGoodView) : XCPresenter() {

    fun getGood(gid: Long) {
        view.showWait()
        addDisposable(GoodService.getInstance().getGoodDetail(gid)
            .compose(ObjectDtoTransformer())
            .subscribeWith(object : ToastObserver<NewGood>() {
                override fun onNext(t: NewGood) = view.onGetGood(t)
            }))
    }

    /**
     * gid is the same good id that getGood takes. onOffSale is called for any Boolean the server
     * returns.
     */
    fun offSale(gid: Long) {
        view.showWait()
        addDisposable(LiveService.getInstance().offSaleLive(gid)
            .compose(ObjectDtoTransformer())
            .subscribeWith(object : ToastObserver<Boolean>() {
                override fun onNext(t: Boolean) = view.onOffSale()
            }))
    }

    /**
     * Unlike the other three calls, this one shows no wait.
     */
    fun createQrCode(url: String, size: Int) {
        addDisposable(Observable.just(url)
            .subscribeOn(Schedulers.newThread())
            .map(BitmapMapper(size))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ToastObserver<Bitmap>() {
                override fun onNext(t: Bitmap) = view.onCreateQrCode(t)
            }))
    }

    /**
     * Observable.just(v) only starts the chain. ViewCheckFunction already holds the context, the
     * view and the name, and its Boolean goes to onSaveResult.
     */
    fun saveImg(context: Context, v: View, name: String) {
        view.showWait()
        addDisposable(Observable.just(v)
            .subscribeOn(Schedulers.newThread())
            .map(ViewCheckFunction(context, v, name))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ToastObserver<Boolean>() {
                override fun onNext(t: Boolean) = view.onSaveResult(t)
            }))
    }
}
