package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.bean.req.UserInvoice

/**
 * A rejected invoice is applied for again, on a new form for the same order.
 */
internal class AgainApplyClickListener(private val activity: InvoiceStateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val userInvoice = activity.intent.getSerializableExtra("param_common_data") as UserInvoice
        InvoiceApplyActivity.start(activity, userInvoice.orderSn ?: "", 0, 0)
        activity.finish()
    }
}
