/*
 * RxJava mapping step that wraps a bitmap in a ShareImage, passing the constructor's size as the
 * scene argument.
 */
package com.xc.mall.ui.mine.presenter

import android.graphics.Bitmap
import com.xc.mall.share.ShareImage
import io.reactivex.functions.Function

internal class BitmapWrapFunction(private val size: Int) : Function<Bitmap, ShareImage> {

    override fun apply(it: Bitmap): ShareImage = ShareImage(it, scene = size)
}
