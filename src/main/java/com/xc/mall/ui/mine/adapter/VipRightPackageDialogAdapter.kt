package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem

/**
 * The rights packages to choose from before buying, bound by VipRightDialogConverter.
 */
class VipRightPackageDialogAdapter(list: List<VipRightItem>) : BaseQuickAdapter<VipRightItem, BaseViewHolder>(R.layout.item_vip_right_package_dialog, list) {
    override fun convert(helper: BaseViewHolder, item: VipRightItem) {
        VipRightDialogConverter(this)(helper, item)
    }
}
