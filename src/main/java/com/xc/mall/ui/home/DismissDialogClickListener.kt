/*
 * Click handler that dismisses the dialog it was built with.
 */
package com.xc.mall.ui.home

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
