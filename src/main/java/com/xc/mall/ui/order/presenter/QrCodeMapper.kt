/*
 * RxJava mapper that turns a string into a QR code bitmap of the configured size through WebUtils.
 */
package com.xc.mall.ui.order.presenter

import android.graphics.Bitmap
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

class QrCodeMapper(val size: Int) :
    Function<String, Bitmap> {
    override fun apply(t: String): Bitmap {
        // A null bitmap makes the !! throw, which RxJava delivers to the subscriber's onError.
        return (WebUtils.createQrCode(t, size))!!
    }
}
