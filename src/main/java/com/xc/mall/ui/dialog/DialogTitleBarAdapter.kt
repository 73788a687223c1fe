package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View
import com.xc.mall.widget.TitleBar

/**
 * A dialog's title bar: back closes the dialog.
 */
class DialogTitleBarAdapter(private val dialog: Dialog) : TitleBar.BaseCallAdapter() {
    override fun onLeftClick(v: View) {
        dialog.dismiss()
    }

    override fun onRightClick(v: View) {
    }
}
