/*
 * Loads a GIF at the uri into an image view through Glide, decoded at the given width and height,
 * with high priority and fit-center scaling.
 */
package com.xc.mall.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.Glide as ImageLoader2
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

/**
 * The uri may be null, and width and height reach override unchecked.
 */
internal class GlideCropLoader(
        private val uri: Uri?, private val width: Int, private val height: Int
) {
    /**
     * Returns a GifDrawable-typed result; width, height and Priority.HIGH go into the RequestOptions.
     */
    fun load(context: Context, imageView: ImageView): ViewTarget<ImageView, GifDrawable> {
        // Unlike the alpha loader, no thumbnail preview is requested, so the sized GIF appears
        // only once it has loaded.
        return ImageLoader2.with(context).asGif().load(uri).apply(
                RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter()).into(imageView)
    }
}
