/*
 * Shows GoodVo entries in item_home_vip_good rows, and VipGoodBinder fills each row.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodVo

/** Goods of a VIP right. */
class HomeVipGoodAdapter(list: MutableList<GoodVo>) : BaseQuickAdapter<GoodVo, BaseViewHolder>(R.layout.item_home_vip_good, list) {

    override fun convert(helper: BaseViewHolder, item: GoodVo) {
        // A fresh binder is made on every bind call and is given this adapter.
        VipGoodBinder(this).invoke(helper, item)
    }
}
