/*
 * Click handler that only dismisses the dialog it was built with, whichever view was clicked.
 */
package com.xc.mall.ui.course.activity

import android.app.Dialog
import android.view.View

internal class DialogDismissListener : View.OnClickListener {
    private val dialog:Dialog
    constructor(dialog:Dialog) {
        this.dialog = dialog
    }
    override fun onClick(v:View?) {
        dialog.dismiss()
        return
    }
}
