/*
 * Runs the owning dialog's onConfirm callback on click, if one is set; it does not dismiss the
 * dialog.
 */
package com.xc.mall.ui.dialog

import android.view.View

internal class AgreementConfirmListener(private val owner: PayAgreementDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.onConfirm?.call()
    }
}
