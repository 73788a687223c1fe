/*
 * Binds each DeliverTrace row, with AcceptStation in tvStation and AcceptTime in tvTime, both
 * shown as received.
 */
package com.xc.mall.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.DeliverTrace

/**
 * The stations a parcel passed, newest first.
 */
class OrderDeliverTraceAdapter(data: List<DeliverTrace>) : BaseQuickAdapter<DeliverTrace, BaseViewHolder>(R.layout.item_order_deliver_trace, data) {
    /**
     * Rows keep the order of the list handed in, because nothing here sorts them.
     */
    override fun convert(helper: BaseViewHolder, item: DeliverTrace) {
        helper.setText(R.id.tvStation, item.AcceptStation)
                .setText(R.id.tvTime, item.AcceptTime)
    }
}
