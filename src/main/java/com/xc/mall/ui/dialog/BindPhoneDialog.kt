/*
 * Wraps a prompt dialog with a single bind button. Tapping the button closes the dialog and then
 * runs bindAction1, which by default is BindPhoneAction and starts the phone binding screen. The
 * dialog is built once in init, so show, dismiss and isShowing all act on that one instance.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.util.ValueCallback2

class BindPhoneDialog(
    private val context: Context,
    bindAction1: ValueCallback2<View> = BindPhoneAction(context)
) {
    private var dialog: Dialog? = null

    fun dismiss() {
        dialog?.dismiss()
    }

    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    fun show() {
        dialog?.show()
    }

    init {
        val dg = CommonDialog(
            layoutRes = R.layout.dialog_mine_complete_phone,
            widthRatio = 0.741f
        )
            .createDialog(context)
        val tvBind = dg.findViewById<View>(R.id.tvBind)!!
        tvBind.setOnClickListener(
            BindClickListener(
                dg,
                bindAction1
            )
        )
        dialog = dg
    }
}
