/*
 * Fills each invoice-state row from one InvoiceVo, with its title in tvTitle and its content in
 * tvContent, both shown exactly as given.
 */
package com.xc.mall.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.InvoiceVo

/**
 * The labelled rows of an invoice's state.
 */
class InvoiceStateAdapter(data: List<InvoiceVo>) : BaseQuickAdapter<InvoiceVo, BaseViewHolder>(R.layout.item_invoice_state, data) {
    override fun convert(helper: BaseViewHolder, item: InvoiceVo) {
        // setText returns the holder, so both texts are set in one chain.
        helper.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvContent, item.content)
    }
}
