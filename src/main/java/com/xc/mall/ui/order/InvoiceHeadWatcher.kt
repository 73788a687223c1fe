/*
 * Text watcher that enables the apply button only while both the invoice head and the tax number
 * fields hold non-blank text. It rechecks both fields on every change, whichever field it is
 * attached to, so whitespace alone leaves the button disabled.
 */
package com.xc.mall.ui.order

import android.widget.Button
import android.widget.EditText
import app.ui.common.getValue as getTextValue
import com.xc.mall.ViewIds
import com.xc.xclib.base.SimpleTextWatcher

class InvoiceHeadWatcher(private val activity: InvoiceApplyActivity) : SimpleTextWatcher() {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // If the button lookup returns null, the check is skipped.
        activity.findViewById<Button>(ViewIds.btnApply)?.let { btnApply ->
            val head = activity.findViewById<EditText>(ViewIds.etInvoiceHead).getTextValue()
            val taxNum = activity.findViewById<EditText>(ViewIds.etTaxNumber).getTextValue()
            btnApply.isEnabled = head.isNotBlank() && taxNum.isNotBlank()
        }
    }
}
