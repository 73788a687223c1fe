/*
 * Confirm handler for MessageDialog: dismisses the dialog, then hands the clicked view to the
 * owner's confirmAction, read at click time so a later replacement applies.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

class ConfirmClickListener(
    private val dialog: Dialog,
    private val owner: MessageDialog,
    private val title: String?,
    private val message: CharSequence?,
    private val confirmText: CharSequence
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //确认事件
        dialog?.dismiss()
        owner.confirmAction?.accept(v)
    }
}
