/*
 * Cancel handler: dismisses the dialog, then passes the clicked view to the owner's optional view
 * callback.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

internal class CancelCallbackListener(
    private val dialog: Dialog,
    private val owner: InviteChoiceDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        owner.getViewCallback()?.accept(view)
    }

}
