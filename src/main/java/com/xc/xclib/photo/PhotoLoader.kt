/*
 * Loads images through Glide, either into an ImageView or as a Bitmap. Each load overload starts a
 * request from the given context, applies placeholder, error, cache or crop options, and then
 * hands the request to the view. When the context is null, nothing is requested and the view keeps
 * what it shows. loadBitmap instead runs a blocking request against UserManager.context and
 * returns the decoded bitmap, or null on failure.
 */
package com.xc.xclib.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.Glide as ImageLoader2
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.xc.xclib.UserManager
import app.ui.common.DensityUtil
import app.ui.common.LogUtil

class PhotoLoader {

    companion object {

        /**
         * errorImg is used both as the placeholder shown while loading and as the image shown on
         * failure; without errorImg, neither is set.
         */
        fun load(context: Context?, iv: ImageView, url : String?, errorImg: Drawable? = null, skipCache: Boolean = false) {
            context?.apply {
                ImageLoader2.with(this)
                    .load(url).apply {
                        if(errorImg != null) {
                            placeholder(errorImg)
                            error(errorImg)
                        }
                        // skipCache bypasses only the memory cache, so the disk cache is still
                        // consulted.
                        if (skipCache) {
                            skipMemoryCache(true)
                        }
                        // into starts the request with the options set so far, so it has to stay
                        // after every option.
                        this.into(iv)
                    }
            }

        }

        fun load(
            context: Context?,
            iv: ImageView,
            url: String?,
            placeHolder: Int,
            skipCache: Boolean
        ) {
            context?.apply {
                ImageLoader2.with(this)
                    .load(url).apply {
                        // The same resource id serves as the placeholder while loading and as the
                        // image on failure.
                        placeholder(placeHolder)
                        error(placeHolder)
                        if (skipCache) {
                            skipMemoryCache(true)
                        }
                        this.into(iv)
                    }
            }

        }

        fun load(
            context: Context?,
            iv: ImageView,
            url: String?,
            radius: Int,
            placeHolder: Int = 0
        ) {
            context?.apply {
                ImageLoader2.with(this)
                    .load(url).apply {
                        placeholder(placeHolder)
                        error(placeHolder)
                        // CenterCrop runs before RoundedCorners, so the corners are rounded on the
                        // cropped frame; radius is converted with DensityUtil.dipToPx before use.
                        val transformations = MultiTransformation(CenterCrop(), RoundedCorners(DensityUtil.dipToPx(radius, context)))
                        transform(transformations)
                        this.into(iv)
                    }
            }
        }

        /**
         * isCircle crops the image to a circle; the placeholder also stands for a failed load.
         */
        fun load(context: Context?, iv: ImageView, url: String?, isCircle: Boolean, placeHolder: Int = 0) {
            context?.apply {
                ImageLoader2.with(this)
                    .load(url).apply {
                        placeholder(placeHolder)
                        error(placeHolder)
                        if (isCircle) {
                            circleCrop()
                        }
                        this.into(iv)
                    }
            }
        }

        /**
         * 获取图片
         * todo 一定要在异步线程中调用
         */
        fun loadBitmap(url: String, size: Int?): Bitmap? {
            return try {
                // get() below blocks until the bitmap is decoded, which is why the comment above
                // requires a background thread.
                val future = ImageLoader2.with(UserManager.context).asBitmap()
                    .load(url)
                if (size != null){
                    // override(size) requests a square size-by-size bitmap; with null, the image
                    // keeps its original size.
                    future.override(size)
                }
                future.submit()
                    .get()

            } catch (e: Exception) {
                // Any failure, including a bad url or an interrupted wait, is logged and turned
                // into a null result.
                LogUtil.error("get image error")
                null
            }
        }

    }
}
