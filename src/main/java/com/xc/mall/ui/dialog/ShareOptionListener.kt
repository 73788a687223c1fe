/*
 * Click handler that dismisses the given dialog, then passes the clicked view to the owner's
 * cancelAction when that is set.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

internal class ShareOptionListener(
        private val dialog: Dialog,
        private val owner: MessageDialog,
        private val option: String?,
        private val hintText: CharSequence?,
        private val btnText: CharSequence
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        owner.cancelAction?.accept(view)
    }

}
