package com.xc.mall.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.d.e.c_2
import com.xc.xclib.photo.ImageLoader2
import d.a.a.f.a.i_2
import d.a.a.f.g_2
import d.a.a.j_2

internal class GlideCropLoader(
        private val uri: Uri?, private val width: Int, private val height: Int
) {
    /**
     * Returns a c_2-typed result; width, height and j_2.HIGH go into the g_2 options.
     */
    fun load(context: Context, imageView: ImageView): i_2<ImageView, c_2> {
        return ImageLoader2.with(context).e_5().a_6(uri).a(
                g_2()
                        .a(width, height)
                        .a(j_2.HIGH)
                        .b()).a(imageView)
    }
}
