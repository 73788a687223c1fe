/*
 * Click handler that dismisses the dialog given at construction, whichever view was clicked.
 */
package com.xc.mall.ui.order

import android.app.Dialog
import android.view.View

internal class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
