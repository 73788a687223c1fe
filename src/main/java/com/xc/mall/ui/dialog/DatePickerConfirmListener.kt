/*
 * Confirm-button handler for the date picker: it dismisses the dialog, then hands the wheel's
 * current selection to confirmCallback as epoch milliseconds.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View
import com.aigestudio.wheelpicker.widgets.WheelDatePicker

internal class DatePickerConfirmListener(private val dialog: Dialog,
                                         private val picker: WheelDatePicker,
                                         private val owner: DatePickerDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        // A null confirmCallback means confirming only closes the dialog.
        owner.confirmCallback?.accept(picker.currentDate.time)
    }
}
