/*
 * Sends invoice requests for one order through OrderApi. The results go to InvoiceApplyObserver or
 * InvoiceSaveObserver, each built with this presenter. Both calls show the wait dialog before the
 * request starts and register their subscription with add().
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.OrderApi
import com.xc.mall.bean.req.UserInvoice
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.InvoiceView

/**
 * Applying for an order's invoice, and reading back the one applied for.
 */
class InvoiceApplyPresenter(val view: InvoiceView) : XCPresenter() {

    fun applyInvoice(orderSn: String, invoiceHead: String, taxNumber: String, invoiceType: Int,
                     bank: String?, bankAccount: String?, companyAddress: String?, companyPhone: String?) {
        view.showWait()
        // All eight arguments go into one UserInvoice in the order received, with the four
        // nullable fields passed as they are.
        OrderApi.instance().applyInvoice(UserInvoice(orderSn, invoiceHead, taxNumber, invoiceType, bank, bankAccount, companyAddress, companyPhone))
                .compose(BaseDtoTransformer())
                .subscribeWith(InvoiceApplyObserver(this)).add()
    }

    fun loadUserInvoice(orderSn: String) {
        view.showWait()
        // Unlike applyInvoice, this stream goes through ObjectDtoTransformer before
        // InvoiceSaveObserver gets it.
        OrderApi.instance().getUserInvoice(orderSn).compose(ObjectDtoTransformer())
                .subscribeWith(InvoiceSaveObserver(this)).add()
    }
}
