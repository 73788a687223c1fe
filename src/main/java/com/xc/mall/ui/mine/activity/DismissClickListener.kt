package com.xc.mall.ui.mine.activity

import android.app.Dialog
import android.view.View

/**
 * Dismisses the given dialog on any click of the view it is attached to.
 */
internal class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
