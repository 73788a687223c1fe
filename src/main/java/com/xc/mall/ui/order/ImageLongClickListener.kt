/*
 * Long-press handler that saves the pressed view as an image through the storage permission check,
 * and returns true to consume the press.
 */
package com.xc.mall.ui.order

import android.view.View

internal class ImageLongClickListener(private val activity: OrderDetailActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        activity.saveImgWithPermissionCheck(v)
        return true
    }
}
