package com.xc.mall.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ChooseAtyVo

/**
 * The courses of an offline activity that a sign-up can choose.
 */
class ChooseAtyApplyListAdapter(data: List<ChooseAtyVo>) : BaseQuickAdapter<ChooseAtyVo, BaseViewHolder>(R.layout.item_choose_aty_apply_list, data) {
    override fun convert(helper: BaseViewHolder, item: ChooseAtyVo) {
        ChooseAtyItemConverter(helper, item)
    }
}
