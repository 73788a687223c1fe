/*
 * Shows each VipRightItem in an item_vip_right_package row. A VipRightConverter built around this
 * adapter does all of the binding, with one converter for each bound row.
 */
package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem

/**
 * The rights packages of 会员中心, bound by VipRightConverter.
 */
class VipRightPackageAdapter(list: List<VipRightItem>) : BaseQuickAdapter<VipRightItem, BaseViewHolder>(R.layout.item_vip_right_package, list) {
    override fun convert(helper: BaseViewHolder, item: VipRightItem) {
        VipRightConverter(this)(helper, item)
    }
}
