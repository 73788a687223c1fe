/*
 * Stateless mapper that loads the bitmap at a URL through PhotoLoader, with 200 as the second
 * argument; it may return null.
 */
package com.xc.mall.ui.base.presenter

import android.graphics.Bitmap
import com.xc.xclib.photo.PhotoLoader
import io.reactivex.functions.Function

object UrlToBitmapFunction : Function<String, Bitmap> {

    override fun apply(url: String): Bitmap? {
        return PhotoLoader.loadBitmap(url, 200)
    }
}
