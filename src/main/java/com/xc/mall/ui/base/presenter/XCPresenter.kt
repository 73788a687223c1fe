/*
 * Base presenter adding thumbnail loading for share state and several aliases for addDisposable.
 */
package com.xc.mall.ui.base.presenter

import android.graphics.Bitmap
import com.xc.mall.share.ShareEntity
import com.xc.mall.util.ValueCallback2
import com.xc.xclib.base.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class XCPresenter : BasePresenter() {

    /**
     * If sharing is disabled or a thumbnail is cached, the cached value (possibly null) is passed
     * at once. Otherwise bitmapUrl is loaded on an IO thread and delivered on the main thread
     * through BitmapObserver. A null state takes the loading path with an empty URL.
     */
    fun loadAndAction(state: ShareEntity?, action: ValueCallback2<Bitmap>?) {
        if (state != null && (!state.isEnabled || state.thumbnail != null)) {
            action?.accept(state.thumbnail)
        } else {
            val observable = Observable.just<String>(state?.bitmapUrl ?: "")
                .subscribeOn(Schedulers.io())
                .map(UrlToBitmapFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(BitmapObserver(action))
            addDisposable(observable)
        }
    }

    /**
     * These four members are different names for the same addDisposable call.
     */
    fun Disposable.add() = addDisposable(this)

    fun Disposable.autoDispose() = addDisposable(this)

    fun Disposable.addToContainer() = addDisposable(this)

    fun composite(disposable: Disposable) = addDisposable(disposable)
}
