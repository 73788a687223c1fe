/*
 * View contract for a paged GoodComment list that also takes single added and deleted comments.
 */
package com.xc.mall.course.view

import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.ui.base.view.RefreshLoadView

interface GoodCommentView : RefreshLoadView<GoodComment> {
    fun onCommentLoaded(comment: GoodComment)

    fun onCommentDeleted(commentId: Long)

    fun hideProgress()
}
