package com.xc.mall.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

/**
 * The pictures of a payment voucher, led by the add slot (EmptyHeadTag); editable shows delete.
 */
class PayWegooPicAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_wegoo_pic, data) {
    private var canEdit = true
    private val converter = PayWegooPicItemConverter(this)

    val editable: Boolean
        get() = canEdit

    fun setEditable(editable: Boolean) {
        canEdit = editable
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        converter(helper, item)
    }
}
