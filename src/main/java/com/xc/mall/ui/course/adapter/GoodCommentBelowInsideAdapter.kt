package com.xc.mall.ui.course.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

/**
 * The replies under a comment, and a row with their total when there are more.
 */
class GoodCommentBelowInsideAdapter(data: List<CommentItem>) : BaseMultiItemQuickAdapter<CommentItem, BaseViewHolder>(data) {
    val highlightColor = Color.parseColor("#d8ae74")
    private val binder = CommentQuoteBinder(this)

    init {
        addItemType(CommentItemType.commentType, R.layout.item_good_comment_inside)
        addItemType(CommentItemType.emptyType, R.layout.item_good_comment_inside)
    }

    override fun convert(helper: BaseViewHolder, item: CommentItem) {
        binder(helper, item)
    }
}
