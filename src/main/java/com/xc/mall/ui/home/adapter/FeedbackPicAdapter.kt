package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

/** Feedback pictures, plus the add slot marked by EmptyHeadTag. */
class FeedbackPicAdapter(list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_pic, list) {

    override fun convert(helper: BaseViewHolder, item: String) {
        FeedbackPicConverter(this).invoke(helper, item)
    }
}
