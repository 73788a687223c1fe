/*
 * Loads a list item that is a plain image URL string into ivAvatar as a circle.
 */
package com.xc.mall.ui.course.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.xclib.photo.PhotoLoader

internal class RateBriefBinder(private val adapter: RateBriefAdapter): (BaseViewHolder, String) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: String) {
        // The adapter's context is what PhotoLoader receives.
        PhotoLoader.load(adapter.context, helper.getView<ImageView>(R.id.ivAvatar), item, isCircle = true)
    }
}
