/*
 * Implements Matisse's image engine with the Glide loaders: full images use a sized Bitmap or GIF
 * loader, thumbnails use the unsized loaders with a 0.4 preview.
 */
package com.xc.mall.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.ui.base.common.loadImageWith
import com.zhihu.matisse.engine.ImageEngine

class GlideImageLoader :
        ImageEngine {
    override fun loadImage(context: Context?, width: Int, height: Int, view: ImageView?, uri: Uri?) {
        // This overload takes the view before the context, matching GlideBitmapLoader.load, whose
        // parameters are in that order.
        loadImageWith(view, context, GlideBitmapLoader(uri, width, height)::load)
    }

    override fun loadGifImage(context: Context?, width: Int, height: Int, view: ImageView?, uri: Uri?) {
        loadImageWith(context, view, GlideCropLoader(uri, width, height)::load)
    }

    /**
     * Thumbnail loaders take only the uri, so resize and placeholder do not shape the request; the
     * size comes from the 0.4 multiplier.
     */
    override fun loadThumbnail(context: Context?, resize: Int, placeholder: Drawable?, view: ImageView?, uri: Uri?) {
        loadImageWith(context, view, GlideBitmapAlphaLoader(uri)::load)
    }

    override fun loadGifThumbnail(context: Context?, resize: Int, placeholder: Drawable?, view: ImageView?, uri: Uri?) {
        loadImageWith(context, view, GlideAlphaLoader(uri)::load)
    }
}
