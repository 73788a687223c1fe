/*
 * Small loading dialog with upload text. Cancelling it, as with back, calls onCancel, while a
 * plain dismiss does not.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R

/**
 * Shown while a file uploads; backing out of it calls onCancel.
 */
class FileUploadingDialog(context: Context, private val onCancel: () -> Unit) {
    private val dialog = CommonDialog(R.layout.dialog_loading, widthRatio = 0.4f).createDialog(context)

    init {
        dialog.findViewById<TextView>(R.id.tvLoading)?.text = "上传中···"
        dialog.setOnCancelListener { onCancel() }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    fun isShowing() = dialog.isShowing
}
