package com.xc.mall.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.xc.xclib.photo.ImageLoader2
import d.a.a.f.a.i_2
import d.a.a.f.g_2
import d.a.a.j_2

internal class GlideBitmapAlphaLoader(private val uri: Uri?) {
    fun load(context: Context, imageView: ImageView): i_2<ImageView, Bitmap> {
        // Bitmap-typed version of GlideAlphaLoader: same 0.4f value, no size.
        return ImageLoader2.with(context).c().a_5(0.4f).a_6(uri).a(
                g_2()
                        .a(j_2.HIGH)
                        .b()).a(imageView)
    }
}
