/*
 * On a click, reads the invoice fields from the activity's EditTexts and passes them to the
 * presenter's applyInvoice. Along with the fields it sends the activity's orderSn and the invoice
 * type taken from the launching intent.
 */
package com.xc.mall.ui.order

import android.view.View
import android.widget.EditText
import app.ui.common.getValue as textValue
import com.xc.mall.R

internal class InvoiceSubmitListener(private val activity: InvoiceApplyActivity) : View.OnClickListener {
    /**
     * The views are looked up and read on every click, so each submit sends the text as it stands
     * at that moment. Head and tax number are passed through even when blank. The type falls back
     * to 0 when the intent has no extra under typeParamKey.
     */
    override fun onClick(view: View) {
        val etInvoiceHead = activity.findViewById<EditText>(R.id.etInvoiceHead)
        val etTaxNumber = activity.findViewById<EditText>(R.id.etTaxNumber)
        val etBank = activity.findViewById<EditText>(R.id.etBank)
        val etBankAccount = activity.findViewById<EditText>(R.id.etBankAccount)
        val etAddress = activity.findViewById<EditText>(R.id.etAddress)
        val etPhone = activity.findViewById<EditText>(R.id.etPhone)
        // optional fields are sent as null when left blank
        activity.presenterOf.applyInvoice(
            activity.orderSn,
            etInvoiceHead.textValue(),
            etTaxNumber.textValue(),
            activity.intent.getIntExtra(InvoiceApplyActivity.typeParamKey, 0),
            if (etBank.textValue().isBlank()) null else etBank.textValue(),
            if (etBankAccount.textValue().isBlank()) null else etBankAccount.textValue(),
            if (etAddress.textValue().isBlank()) null else etAddress.textValue(),
            if (etPhone.textValue().isBlank()) null else etPhone.textValue()
        )
    }
}
