package com.xc.mall.ui.course.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.util.ValueCallback2

/**
 * Comments of a good, each with its first replies; callback gets the comment whose reply total
 * row is tapped.
 */
class GoodCommentBelowAdapter(data: List<GoodComment>) : BaseQuickAdapter<GoodComment, BaseViewHolder>(R.layout.item_good_comment, data) {
    var callback: ValueCallback2<GoodComment>? = null
    private val binder = GoodCommentBinder(this)

    fun setOnReplyListener(callback: ValueCallback2<GoodComment>?) {
        this.callback = callback
    }

    override fun convert(helper: BaseViewHolder, item: GoodComment) {
        binder(helper, item)
    }
}
