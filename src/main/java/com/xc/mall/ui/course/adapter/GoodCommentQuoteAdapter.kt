/*
 * Lists comments in the quote layout. Each bound row is passed to one GoodCommentQuoteBinder made
 * with this adapter, which sets the row's text fields and avatar.
 */
package com.xc.mall.ui.course.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodComment

class GoodCommentQuoteAdapter(data: List<GoodComment>) : BaseQuickAdapter<GoodComment, BaseViewHolder>(R.layout.item_good_comment_quote, data) {
    private val binder = GoodCommentQuoteBinder(this)

    override fun convert(helper: BaseViewHolder, item: GoodComment) {
        binder(helper, item)
    }
}
