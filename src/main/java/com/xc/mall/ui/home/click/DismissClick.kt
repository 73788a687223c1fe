/*
 * Click handler that only dismisses the dialog it was constructed with.
 */
package com.xc.mall.ui.home.click

import android.app.Dialog
import android.view.View

/**
 * 关闭弹窗[DismissClick]
 */
internal class DismissClick(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
