/*
 * Confirm handler for the code picker: dismisses the dialog, then sends the owner's item callback
 * the choice at the wheel's current position. The wheel labels are built from the same list in the
 * same order, so the position is a valid index into it.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View
import com.aigestudio.wheelpicker.WheelPicker

internal class ChoiceConfirmListener(
    private val dialog: Dialog,
    private val picker: WheelPicker,
    private val owner: InviteChoiceDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        val itemCallback = owner.getItemCallback()
        itemCallback?.accept(owner.getChoices()[picker.currentItemPosition])
    }
}
