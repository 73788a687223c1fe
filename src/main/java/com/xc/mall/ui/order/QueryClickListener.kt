/*
 * Click handler that sets the order detail jump status to 2 and then opens home through the URL
 * router. It passes the order's queryType as text, or null when there is no order.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.util.UrlRouter.openHome

internal class QueryClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        OrderDetailActivity.setJumpStatus(activity, 2)
        openHome(activity, data = OrderDetailActivity.getOrderVo(activity)?.let { it.queryType.toString() })
    }
}
