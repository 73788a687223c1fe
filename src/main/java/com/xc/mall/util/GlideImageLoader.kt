package com.xc.mall.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.ui.base.common.loadImageWith
import d.i.a.a.a_2

class GlideImageLoader :
        a_2 {
    override fun a(context: Context?, width: Int, height: Int, view: ImageView?, uri: Uri?) {
        // Only this override passes view first, matching GlideBitmapLoader.load's parameter order.
        loadImageWith(view, context, GlideBitmapLoader(uri, width, height)::load)
    }

    override fun b(context: Context?, width: Int, height: Int, view: ImageView?, uri: Uri?) {
        loadImageWith(context, view, GlideCropLoader(uri, width, height)::load)
    }

    /**
     * resize and placeholder are ignored here and in the next override; only uri is used.
     */
    override fun a(context: Context?, resize: Int, placeholder: Drawable?, view: ImageView?, uri: Uri?) {
        loadImageWith(context, view, GlideBitmapAlphaLoader(uri)::load)
    }

    override fun b(context: Context?, resize: Int, placeholder: Drawable?, view: ImageView?, uri: Uri?) {
        loadImageWith(context, view, GlideAlphaLoader(uri)::load)
    }
}
