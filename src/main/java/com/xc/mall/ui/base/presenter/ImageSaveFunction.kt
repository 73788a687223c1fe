/*
 * Used as an Rx mapper that ignores its input string.
 */
package com.xc.mall.ui.base.presenter

import android.content.Context
import android.os.Environment
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function
import com.xc.xclib.photo.PhotoLoader
import java.io.File

/**
 * Loads the bitmap for imageUrl and returns false if none is obtained. Otherwise it writes a PNG,
 * named with the current time in milliseconds, into the Pictures directory of external storage,
 * and returns WebUtils' result.
 */
class ImageSaveFunction(private val imageUrl: String, private val context: Context) : Function<String, Boolean> {

    override fun apply(t: String): Boolean {
        val bitmap = PhotoLoader.loadBitmap(imageUrl, null) ?: return false
        val parentFile = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES)
        val fileName = "${System.currentTimeMillis()}.png"
        return WebUtils.saveBitmapToFile(context, bitmap, parentFile, fileName)
    }
}
