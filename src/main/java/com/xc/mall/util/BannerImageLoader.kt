/*
 * Adapts the banner library's image loading to PhotoLoader, with corners rounded by the radius
 * given at construction.
 */
package com.xc.mall.util

import android.content.Context
import android.widget.ImageView
import com.xc.xclib.photo.PhotoLoader
import com.youth.banner.loader.ImageLoader

class BannerImageLoader @JvmOverloads constructor(private val cornerRadius: Int = 0) : ImageLoader() {

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // Only String paths with a view are loaded; any other path type does nothing.
        if (path is String && imageView != null) {
            // The default radius of zero, or a negative one, takes the plain, unrounded load.
            if (cornerRadius > 0) {
                PhotoLoader.load(context, imageView, path, cornerRadius)
            } else {
                PhotoLoader.load(context, imageView, path)
            }
        }
    }
}
