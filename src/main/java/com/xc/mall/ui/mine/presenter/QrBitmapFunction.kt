/*
 * RxJava mapping step that renders the input string as a QR bitmap of the given size. A null
 * result throws NullPointerException, which reaches the stream as an error.
 */
package com.xc.mall.ui.mine.presenter

import android.graphics.Bitmap
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

internal class QrBitmapFunction(private val size: Int) : Function<String, Bitmap> {

    override fun apply(it: String): Bitmap = WebUtils.createQrCode(it, size)!!
}
