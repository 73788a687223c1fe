package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.BalanceVo
import com.xc.mall.util.AppUtils

/**
 * The records of 账户: what each change was, its time and its signed amount.
 */
class MyBalanceAdapter(list: List<BalanceVo>) : BaseQuickAdapter<BalanceVo, BaseViewHolder>(R.layout.item_my_balance, list) {
    override fun convert(helper: BaseViewHolder, item: BalanceVo) {
        helper.setText(R.id.tvDesc, item.desc)
            .setText(R.id.tvTime, item.createdAt)
            .setText(R.id.tvMoney, (if (item.money > 0) "+" else "") + AppUtils.formatLongPrice(item.money, false))
    }
}
