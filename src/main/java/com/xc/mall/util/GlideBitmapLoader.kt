package com.xc.mall.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.xc.xclib.photo.ImageLoader2
import d.a.a.f.a.i_2
import d.a.a.f.g_2
import d.a.a.j_2

internal class GlideBitmapLoader(private val uri: Uri?, private val width: Int, private val height: Int) {
    /**
     * Takes the view before the context, matching the loadImageWith overload GlideImageLoader
     * uses.
     */
    fun load(imageView: ImageView, context: Context): i_2<ImageView, Bitmap> {
        return ImageLoader2.with(context).c().a_6(uri).a(
                g_2()
                        .a(width, height)
                        .a(j_2.HIGH)
                        .b()).a(imageView)
    }
}
