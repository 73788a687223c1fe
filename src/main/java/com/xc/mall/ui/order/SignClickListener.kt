/*
 * Asks the presenter to sign the activity's order, passing its orderSn, on each click.
 */
package com.xc.mall.ui.order

import android.view.View

internal class SignClickListener(private val activity: OrderPdfSignActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.presenter.requestSign(activity.orderSn)
    }
}
