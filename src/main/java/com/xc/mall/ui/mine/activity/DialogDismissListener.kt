/*
 * Dismisses the dialog given at construction whenever the view is clicked.
 */
package com.xc.mall.ui.mine.activity

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
