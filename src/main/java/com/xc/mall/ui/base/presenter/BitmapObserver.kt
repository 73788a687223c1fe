/*
 * Relays a loaded bitmap to an optional callback. On error it passes null instead, so the callback
 * still runs, and it also hides loading.
 */
package com.xc.mall.ui.base.presenter

import android.graphics.Bitmap
import com.xc.mall.data.response.BaseObserver
import com.xc.mall.util.ValueCallback2

class BitmapObserver(private val callback: ValueCallback2<Bitmap>?) : BaseObserver<Bitmap>() {

    override fun onNext(t: Bitmap) {
        callback?.accept(t)
    }

    override fun onError(e: Throwable) {
        callback?.accept(null)
        hideLoading()
    }
}
