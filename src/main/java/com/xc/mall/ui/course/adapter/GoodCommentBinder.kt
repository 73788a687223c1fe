/*
 * Binds a comment row and builds a nested list of its quoted replies. Each quote becomes a
 * CommentItem, and when the total is more than three a summary row is added at the end. The inner
 * adapter and CommentItemClickListener share that same list, so click positions map to the right
 * rows. Taps on the reply button go through the outer adapter's child click handling.
 */
package com.xc.mall.ui.course.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodComment
import app.ui.common.setImageUrl

class GoodCommentBinder(val adapter: GoodCommentBelowAdapter) : (BaseViewHolder, GoodComment) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodComment) {
        bindComment(helper, item)
    }

    private fun bindComment(helper: BaseViewHolder, item: GoodComment) {
        helper.setText(R.id.tvTitle, item.nickname)
                .setText(R.id.tvContent, item.content)
                .setText(R.id.tvTime, item.createdAt)
                .addOnClickListener(R.id.tvReply)
                .setImageUrl(R.id.ivAvatar, item.avatar, adapter.context, isCircle = true)

        val quoteView = helper.getView<RecyclerView>(R.id.rcvQuote)
        // The view holder may be reused, so an existing layout manager is kept rather than
        // replaced.
        quoteView.layoutManager = quoteView.layoutManager ?: LinearLayoutManager(adapter.context)
        // Nested scrolling is turned off so that the inner list scrolls along with the outer list.
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(quoteView, false)

        // With no quotes the inner list is hidden, so a reused row shows no old replies.
        if (item.quoteList?.list.isNullOrEmpty()) {
            quoteView.visibility = View.GONE
        } else {
            val list = ArrayList<CommentItem>()
            item.quoteList?.list?.forEach { list.add(CommentItem(it)) }
            // A total of 5 adds one summary row after the listed quotes, while a total of 3 adds
            // none.
            if ((item.quoteList?.total ?: 0L) > 3) {
                //添加一个取总数
                list.add(CommentItem(item.quoteList?.total ?: 0L))
            }
            val quoteAdapter = GoodCommentBelowInsideAdapter(list)
            quoteAdapter.setOnItemClickListener(CommentItemClickListener(this, list, item))
            quoteView.adapter = quoteAdapter
            quoteView.visibility = View.VISIBLE
        }
    }
}
