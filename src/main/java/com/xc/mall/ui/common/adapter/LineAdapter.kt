package com.xc.mall.ui.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.LineVo

/**
 * A list of spacer lines (colour, height, margins), used as a host for headers.
 */
class LineAdapter : BaseQuickAdapter<LineVo, BaseViewHolder>(R.layout.item_line) {
    override fun convert(helper: BaseViewHolder, item: LineVo) {
        LineItemBinder(this).invoke(helper, item)
    }
}
