package com.xc.mall.bean.req

import java.io.Serializable

/**
 * An order's invoice: sent to apply for it and read back with its state
 * (status 1 applied, 2 issued, 3 rejected with remark; invoiceType 1 plain, 2 special).
 */
class UserInvoice(
        var orderSn: String? = null,
        var invoiceHead: String? = null,
        var taxNumber: String? = null,
        var invoiceType: Int = 0,
        var bank: String? = null,
        var bankAccount: String? = null,
        var companyAddress: String? = null,
        var companyPhone: String? = null,
        var status: Int = 0,
        var invoiceSn: String? = null,
        var mailCompany: String? = null,
        var logisticsSn: String? = null,
        var remark: String? = null) : Serializable
