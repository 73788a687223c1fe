/*
 * On a long press, starts the permission-checked save for the pressed view and returns true, so
 * the event is consumed.
 */
package com.xc.mall.ui.order

import android.view.View

internal class SaveImgLongClickListener(private val activity: InviteAtyApplyActivity) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        activity.saveImgWithPermissionCheck(view)
        return true
    }
}
