/*
 * Long-press listener that starts StoragePermissionHelper's save-image permission check and
 * returns true to consume the event.
 */
package com.xc.mall.ui.order

import android.view.View

internal class OrderCodeLongClickListener(private val activity: OrderCodeActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        StoragePermissionHelper.checkSaveImgPermission(activity)
        return true
    }
}
