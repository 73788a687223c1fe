/*
 * Binds each payment-way row by passing the holder and item to one PayWayItemConverter, which is
 * built with this adapter and reused for every row.
 */
package com.xc.mall.ui.order.presenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.PayWayItem

/**
 * The ways to pay that the buy preview offers.
 */
class PayWayAdapter(data: List<PayWayItem>) : BaseQuickAdapter<PayWayItem, BaseViewHolder>(R.layout.item_pay_way, data) {
    private val converter = PayWayItemConverter(this)

    override fun convert(helper: BaseViewHolder, item: PayWayItem) {
        converter(helper, item)
    }
}
