package com.xc.mall.ui.mine.presenter

import android.graphics.Bitmap
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

/**
 * Encodes the link as a QR bitmap of this size.
 */
class BitmapCreator(private val size: Int) : Function<String, Bitmap> {
    override fun apply(it: String): Bitmap = WebUtils.createQrCode(it, size)!!
}
