/*
 * Exit button handler: closes the dialog, then runs the owner's exitAction when one is set.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

class ExitClickListener(private val dialog: Dialog, private val owner: BindPhoneErrorDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.dismiss()
        owner.exitAction?.call()
    }
}
