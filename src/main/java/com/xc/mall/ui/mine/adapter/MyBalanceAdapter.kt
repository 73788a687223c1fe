package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.BalanceVo

/**
 * The records of 账户.
 */
class MyBalanceAdapter(list: List<BalanceVo>) : BaseQuickAdapter<BalanceVo, BaseViewHolder>(R.layout.item_my_balance, list) {
    override fun convert(helper: BaseViewHolder, item: BalanceVo) {
        helper.setText(R.id.tvTime, item.createdAt)
    }
}
