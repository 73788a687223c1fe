/*
 * A loading-capable invoice screen; onInvoiceApplied and onInvoiceSaved are defaults that forward
 * to the two show methods.
 */
package com.xc.mall.ui.order.view

import com.xc.mall.bean.req.UserInvoice
import com.xc.mall.ui.base.view.LoadingView

/**
 * invoice view
 */
interface InvoiceView : LoadingView {
    fun showInvoice(invoice: UserInvoice)
    fun showInvoiceSuccess()

    fun onInvoiceApplied() = showInvoiceSuccess()
    fun onInvoiceSaved(invoice: UserInvoice) = showInvoice(invoice)
}
