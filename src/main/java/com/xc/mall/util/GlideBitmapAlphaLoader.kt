/*
 * Loads the uri as a Bitmap into an image view through Glide, showing a smaller preview first,
 * with high priority and fit-center scaling.
 */
package com.xc.mall.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide as ImageLoader2
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

internal class GlideBitmapAlphaLoader(private val uri: Uri?) {
    fun load(context: Context, imageView: ImageView): ViewTarget<ImageView, Bitmap> {
        // The 0.4 multiplier decodes a preview at 40% of full size; no override is set, so the
        // full image keeps Glide's own sizing.
        return ImageLoader2.with(context).asBitmap().thumbnail(0.4f).load(uri).apply(
                RequestOptions()
                        .priority(Priority.HIGH)
                        .fitCenter()).into(imageView)
    }
}
