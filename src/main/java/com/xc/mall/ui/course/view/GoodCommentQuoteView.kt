package com.xc.mall.ui.course.view

import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * The replies to one comment: the comment itself on top, the number of replies, and a reply sent.
 */
interface GoodCommentQuoteView : RefreshLoadView<GoodComment> {
    fun onCommentAdd()

    fun onCommentHead(comment: GoodComment?)

    fun onCommentNum(total: Long)
}
