/*
 * Binds each sign-up form row by passing the holder and item to one ApplyAtyItemConverter, which
 * is built with this adapter.
 */
package com.xc.mall.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo

/**
 * The sign-up forms of one order.
 */
class ApplyAtyManageAdapter(data: List<AtyFormVo>) : BaseQuickAdapter<AtyFormVo, BaseViewHolder>(R.layout.item_apply_aty_manage, data) {
    /**
     * Built once per adapter and reused for every row bind.
     */
    private val converter = ApplyAtyItemConverter(this)

    override fun convert(helper: BaseViewHolder, item: AtyFormVo) {
        converter(helper, item)
    }
}
