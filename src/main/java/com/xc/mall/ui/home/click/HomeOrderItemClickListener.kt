/*
 * Routes taps on purchased-order rows by item type. Types 2, 5 and 6 open the goods detail for
 * goodsId, while 7 and 8 open the order detail for orderSn only under statuses 5, 6, 7 or 10. Any
 * other type, such as 1, is ignored.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.ui.order.OrderDetailActivity
import com.xc.mall.ui.home.adapter.OrderItem
import com.xc.mall.util.UrlRouter

internal class HomeOrderItemClickListener(private val fragment: HomeOrderFragment) :
        BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The cast assumes every entry in the adapter's data is an OrderItem.
        val item = adapter.data[position] as OrderItem
        when (item.type) {
            2, 5, 6 -> {
                UrlRouter.openGoodsDetail(fragment.requireContext(), item.order.goodsId)
            }
            7, 8 -> {
                if (item.order.orderStatus == 5 || item.order.orderStatus == 6
                        || item.order.orderStatus == 7 || item.order.orderStatus == 10) {
                    //仅这些订单状态可进入详情页
                    OrderDetailActivity.start(fragment.requireContext(), item.order.orderSn, false)
                }
            }
            else -> {
            }
        }
    }
}
