/*
 * Shows each UserNoticeVo in an item_main_notice row. All of the binding is handed to a
 * NoticeItemConverter built around this adapter.
 */
package com.xc.mall.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.UserNoticeVo

/**
 * Rows of 消息通知, bound by NoticeItemConverter.
 */
class MainNoticeAdapter(list: List<UserNoticeVo>) : BaseQuickAdapter<UserNoticeVo, BaseViewHolder>(R.layout.item_main_notice, list) {
    override fun convert(helper: BaseViewHolder, item: UserNoticeVo) {
        // A new converter is made for every bound row and called at once with the holder and the
        // item.
        NoticeItemConverter(this)(helper, item)
    }
}
