package com.xc.mall.live.contract

import com.xc.mall.bean.entity.LivingComment

/**
 * Contract for the live chat tab: history, comments arriving or removed, and the online count.
 */
interface CourseLivingChatView {
    fun onHistoryList(t: List<LivingComment>)
    fun onCommentAdd(livingComment: LivingComment, isRemote: Boolean)
    fun onRemove(commentId: Long, isRemote: Boolean)
    fun onLineCount(count: Int)

    fun setItemList(t: List<LivingComment>) = onHistoryList(t)
    fun addComment(livingComment: LivingComment, isRemote: Boolean) = onCommentAdd(livingComment, isRemote)
    fun removeComment(commentId: Long, isRemote: Boolean) = onRemove(commentId, isRemote)
    fun updateOnlineCount(count: Int) = onLineCount(count)
    /** A comment deleted by this user: its row goes. */
    fun setReadStatus(commentId: Long, isRemote: Boolean) = onRemove(commentId, isRemote)
}
