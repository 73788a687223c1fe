/*
 * RxJava mapper that renders a string as a QR code bitmap whose size is given at construction.
 */
package com.xc.mall.ui.order.presenter

import android.graphics.Bitmap
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

class BarCodeMapper(val size: Int) :
    Function<String, Bitmap> {
    override fun apply(t: String): Bitmap {
        // If WebUtils returns null, the !! throws here, and RxJava routes that exception to the
        // subscriber's onError.
        return (WebUtils.createQrCode(t, size))!!
    }
}
