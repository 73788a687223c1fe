/*
 * Renders a bitmap from a string and saves a view as an image. Each job runs on a new thread and
 * returns its result to an observer on the main thread.
 */
package com.xc.mall.ui.live.presenter

import android.content.Context
import android.view.View
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.LivingTodoView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LivingTodoPresenter(val view: LivingTodoView) : XCPresenter() {

    fun createBitmap(value: String, width: Int) {
        // Schedulers.newThread starts a fresh thread for each call.
        addDisposable(Observable.just(value)
                .subscribeOn(Schedulers.newThread())
                .map(BitmapMapper(width))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BitmapObserver(this)))
    }

    fun saveImg(context: Context, v: View, name: String) {
        // The wait indicator is shown before the work starts, and LivingTodoStateObserver receives
        // the outcome.
        view.showWait()
        addDisposable(
                Observable.just(v)
                        .subscribeOn(Schedulers.newThread())
                        .map(ViewCheckFunction(context, v, name))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(LivingTodoStateObserver(this)))
    }

}
