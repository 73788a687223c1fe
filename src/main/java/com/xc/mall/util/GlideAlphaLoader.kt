package com.xc.mall.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.d.e.c_2
import com.xc.xclib.photo.ImageLoader2
import d.a.a.f.a.i_2
import d.a.a.f.g_2
import d.a.a.j_2

internal class GlideAlphaLoader(private val uri: Uri?) {
    fun load(context: Context, imageView: ImageView): i_2<ImageView, c_2> {
        // Same chain as GlideCropLoader but unsized, with a_5(0.4f) before the uri.
        return ImageLoader2.with(context).e_5().a_5(0.4f).a_6(uri).a(
                g_2()
                        .a(j_2.HIGH)
                        .b()).a(imageView)
    }
}
