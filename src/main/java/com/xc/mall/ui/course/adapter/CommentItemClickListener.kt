/*
 * Reacts to taps in a comment's quote list. Only the summary row of empty type forwards the parent
 * comment to the outer adapter's callback, and quote rows do nothing.
 */
package com.xc.mall.ui.course.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.GoodComment

class CommentItemClickListener(val owner: GoodCommentBinder, val quotes: List<CommentItem>, val comment: GoodComment) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        // The position indexes the same list that the inner adapter was built from.
        if (quotes[position].itemType == CommentItemType.emptyType) {
            owner.adapter.callback?.accept(comment)
        }
    }
}
