/*
 * Loads a GIF at the uri into an image view through Glide, with a lower-resolution preview first,
 * high priority and fit-center scaling.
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

internal class GlideAlphaLoader(private val uri: Uri?) {
    /**
     * thumbnail(0.4f) makes Glide load the same uri at 40% of full size as a preview; the returned
     * target is the one bound to the view.
     */
    fun load(context: Context, imageView: ImageView): ViewTarget<ImageView, GifDrawable> {
        // Same chain as GlideCropLoader but unsized, with thumbnail(0.4f) before the uri.
        return ImageLoader2.with(context).asGif().thumbnail(0.4f).load(uri).apply(
                RequestOptions()
                        .priority(Priority.HIGH)
                        .fitCenter()).into(imageView)
    }
}
