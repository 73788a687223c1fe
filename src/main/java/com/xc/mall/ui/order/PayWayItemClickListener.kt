/*
 * Turns a tap on a payment-way row into order creation: it takes the PayWayItem at that position
 * in payWays and acts only while canBuy() allows it.
 */
package com.xc.mall.ui.order

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.PayWayItem

internal class PayWayItemClickListener(private val activity: PayPreviewActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        val item = activity.payWays[position]
        if (activity.canBuy()) {
            // Only keys 1 and 2 create an order; any other key is silently ignored.
            when (item.key) {
                1, 2 -> {
                    activity.createOrderWith(item.key)
                }
            }
        }
    }
}
