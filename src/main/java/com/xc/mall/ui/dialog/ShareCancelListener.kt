/*
 * Cancel handler that only dismisses the share dialog and calls no callback.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

/**
 * 分享取消事件
 */
internal class ShareCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
