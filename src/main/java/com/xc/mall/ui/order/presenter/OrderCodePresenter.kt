/*
 * Runs the two order-code jobs of its view off the main thread: building an image from a string,
 * and saving a view. Each job maps one emitted value on an io thread and hands the result to its
 * observer on the main thread. Each observer is registered with addDisposable.
 */
package com.xc.mall.ui.order.presenter

import android.content.Context
import android.view.View
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.OrderCodeView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderCodePresenter(val view: OrderCodeView) : XCPresenter() {
    fun createBitmap(value: String, width: Int) {
        val observer = OrderCodeBitmapObserver(this)
        Observable.just(value)
                .subscribeOn(Schedulers.io())
                .map(BarCodeMapper(width))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        addDisposable(observer)
    }

    fun saveImg(context: Context, v: View, name: String) {
        val observer = OrderCodeBooleanObserver(this)
        Observable.just(v)
                .subscribeOn(Schedulers.io())
                .map(ViewPermissionMapper(context, v, name))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        addDisposable(observer)
    }
}
