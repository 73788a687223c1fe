/*
 * Starts the permission-checked image chooser flow from PermissionHelper on click.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class ChooseImageClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showChooseWithPermissionCheck()
    }
}
