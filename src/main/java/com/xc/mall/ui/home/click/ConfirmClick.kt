/*
 * Click handler that copies the fragment's referId into tempReferId, dismisses the dialog and then
 * runs the callback, in that order.
 */
package com.xc.mall.ui.home.click

import android.app.Dialog
import android.view.View

/**
 * 确认点击[ConfirmClick]
 */
internal class ConfirmClick(
    private val dialog: Dialog,
    private val fragment: HomeMineFragment,
    private val callback: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.tempReferId = fragment.referId
        fragment.tempReferId

        // The dialog is dismissed before the callback runs.
        dialog.dismiss()
        callback.invoke()
    }
}
