/*
 * Maps a string to a QR code bitmap of the configured size; a null result throws, so the Rx chain
 * ends in onError.
 */
package com.xc.mall.ui.live.presenter

import android.graphics.Bitmap
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

internal class BitmapMapper(private val size:Int) : Function<String, Bitmap> {
    override fun apply(it: String): Bitmap {
        return WebUtils.createQrCode(it, size)!!
    }

}
