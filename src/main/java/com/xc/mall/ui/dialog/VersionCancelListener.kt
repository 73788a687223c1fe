/*
 * Cancel handler for the version dialog: dismisses it without calling any callback.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

/**
 * 版本弹窗的取消事件
 */
internal class VersionCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
