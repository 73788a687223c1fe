/*
 * Forwards the saved UserInvoice returned by the request to the invoice view's onInvoiceSaved.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.bean.req.UserInvoice
import com.xc.mall.data.response.ToastObserver

class InvoiceSaveObserver(val presenter: InvoiceApplyPresenter) : ToastObserver<UserInvoice>() {

    override fun onSuccess(t: UserInvoice) {
        presenter.view.onInvoiceSaved(t)
    }

}
