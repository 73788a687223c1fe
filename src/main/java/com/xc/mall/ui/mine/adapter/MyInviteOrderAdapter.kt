/*
 * Shows each OrderVo of an invited user in an item_invite_order row. An InviteOrderConverter, made
 * for each row, does the binding.
 */
package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderVo

/**
 * Rows of 邀请订单记录, bound by InviteOrderConverter.
 */
class MyInviteOrderAdapter(list: List<OrderVo>) : BaseQuickAdapter<OrderVo, BaseViewHolder>(R.layout.item_invite_order, list) {
    override fun convert(helper: BaseViewHolder, item: OrderVo) {
        InviteOrderConverter(this)(helper, item)
    }
}
