/*
 * Bottom dialog that asks the user to accept a payment agreement before continuing. The checkbox
 * drives the confirm button's enabled state. A confirm click runs onConfirm without closing the
 * dialog, so the caller must dismiss it. The button's starting enabled state comes from the
 * layout.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.util.Callback

class PayAgreementDialog(private val context: Context, val onConfirm: Callback?) {

    private var dialog: Dialog? = null

    init {
        dialog = CommonDialog(R.layout.dialog_pay_agreement,
                widthRatio = 1f,
                heightRatio = 0.36f,
                gravityBottom = true
        ).createDialog(context)
        dialog?.run {
            val confirmButton = findViewById<Button>(R.id.btnConfirm)!!
            findViewById<CheckBox>(R.id.cb)!!.setOnCheckedChangeListener(AgreementCheckListener(confirmButton))
            confirmButton.setOnClickListener(AgreementConfirmListener(this@PayAgreementDialog))
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing() = dialog?.isShowing ?: false

    fun show() {
        dialog?.show()
    }

    /**
     * Can be called before or after show(); a null string clears the text.
     */
    fun setContent(s: String?) {
        dialog?.findViewById<TextView>(R.id.tvContent)?.text = s
    }
}
