/*
 * Loads the uri as a Bitmap into an image view through Glide at a fixed decode size, high priority
 * and fit-center scaling.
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

internal class GlideBitmapLoader(private val uri: Uri?, private val width: Int, private val height: Int) {
    fun load(imageView: ImageView, context: Context): ViewTarget<ImageView, Bitmap> {
        // override decodes to width by height pixels, e.g. 300 and 200 give a 300x200 bitmap,
        // which fitCenter then scales into the view.
        return ImageLoader2.with(context).asBitmap().load(uri).apply(
                RequestOptions()
                        .override(width, height)
                        .priority(Priority.HIGH)
                        .fitCenter()).into(imageView)
    }
}
