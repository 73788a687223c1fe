package com.xc.mall.ui.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.share.ShareType as LiveTabItem

/**
 * The share picker's grid: logo and name of each share target.
 */
class ShareBottomAdapter : BaseQuickAdapter<LiveTabItem, BaseViewHolder>(R.layout.item_share_bottom) {
    override fun convert(helper: BaseViewHolder, item: LiveTabItem) {
        ShareItemBinder.invoke(helper, item)
    }
}
