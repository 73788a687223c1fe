/*
 * Click listener that opens the sign-up form for the current form id, not in edit mode; it does
 * nothing while atyFormVo is null.
 */
package com.xc.mall.ui.order

import android.view.View

internal class OrderCodeApplyClickListener(private val activity: OrderCodeActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.atyFormVo?.let {
            AtyOrderApplyActivity.start(activity, formId = it.id, isEdit = false)
        }
    }
}
