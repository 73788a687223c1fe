/*
 * RxJava mapper that draws a share string as a QR code bitmap, using the size passed at
 * construction.
 */
package com.xc.mall.ui.order.presenter

import android.graphics.Bitmap
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

class ShareCodeMapper(val size: Int) :
    Function<String, Bitmap> {
    override fun apply(t: String): Bitmap {
        // A null from createQrCode throws through !!, and RxJava turns that into an onError
        // signal.
        return (WebUtils.createQrCode(t, size))!!
    }
}
