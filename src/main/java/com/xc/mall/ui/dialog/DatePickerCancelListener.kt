/*
 * Cancel-button handler for the date picker: it dismisses the dialog first, then runs the owner's
 * cancelCallback if one was given.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

internal class DatePickerCancelListener(private val dialog: Dialog,
                                        private val owner: DatePickerDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        owner.cancelCallback?.call()
    }
}
