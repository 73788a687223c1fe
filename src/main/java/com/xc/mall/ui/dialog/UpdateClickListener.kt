/*
 * Update button handler: dismisses the version dialog, then hands its version to the update
 * callback if one is set.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

/**
 * 更新事件
 */
internal class UpdateClickListener(
        private val dialog: Dialog,
        private val owner: VersionDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        owner.getUpdateCallback()?.accept(owner.getVersion())
    }
}
