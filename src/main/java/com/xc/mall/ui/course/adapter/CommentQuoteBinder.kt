/*
 * Binds one row of a comment's reply list, which is either a quoted reply or a summary row showing
 * the reply count.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.util.AppUtils

class CommentQuoteBinder(val adapter: GoodCommentBelowInsideAdapter) : (BaseViewHolder, CommentItem) -> Any {

    override fun invoke(helper: BaseViewHolder, item: CommentItem): Any {
        return when (item.itemType) {
            CommentItemType.commentType -> {
                // The nickname plus a full-width colon is both the text prefix and the keyword
                // that is highlighted in the adapter's colour.
                val name = "${item.comment?.nickname}："
                val content = "$name${item.comment?.content}"
                helper.setText(R.id.tvContent, AppUtils.highlightKeyword(content, name, adapter.highlightColor))
            }
            CommentItemType.emptyType -> {
                // The item's id is shown as the count, so 12 gives 共12条回复 >.
                helper.setText(R.id.tvContent, "共" + item.id + "条回复 >")
            }
            else -> Unit
        }
    }
}
