/*
 * Runnable that toggles the soft keyboard on the given InvoiceApplyActivity and then puts focus on
 * its invoice head field.
 */
package com.xc.mall.ui.order

import android.widget.EditText
import com.xc.mall.ViewIds
import com.xc.mall.util.AppUtils

internal class InvoiceApplyFocusTask(private val activity: InvoiceApplyActivity) : Runnable {

    override fun run() {
        AppUtils.toggleSoftKeyboard(activity)
        activity.findViewById<EditText>(ViewIds.etInvoiceHead).requestFocus()
    }
}
