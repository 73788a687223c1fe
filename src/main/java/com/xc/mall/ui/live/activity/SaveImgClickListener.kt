/*
 * Starts image saving through the storage permission check when the save view is clicked.
 */
package com.xc.mall.ui.live.activity

import android.view.View

internal class SaveImgClickListener(private val activity: LivingTodoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.saveImgWithPermissionCheck()
    }
}
