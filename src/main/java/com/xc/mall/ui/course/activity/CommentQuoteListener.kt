/*
 * Opens the quote screen for a tapped comment, passing its id and the detail page's good id; null
 * comments are ignored.
 */
package com.xc.mall.ui.course.activity

import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.util.ValueCallback2

class CommentQuoteListener(val activity: GoodDetailActivity) : ValueCallback2<GoodComment>{
    override fun accept(comment: GoodComment?) {
        comment?.let {

            GoodCommentQuoteActivity.start(activity,it.id,GoodDetailActivity.getGoodId(activity))
        }
    }
}
