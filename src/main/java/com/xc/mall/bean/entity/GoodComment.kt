package com.xc.mall.bean.entity

/**
 * A comment on a good and the first page of its replies; quoteId is the comment it replies to.
 */
class GoodComment(
        val id: Long = 0,
        val quoteId: Long? = null,
        val nickname: String? = null,
        val avatar: String? = null,
        val content: String? = null,
        val createdAt: String? = null,
        var quoteList: GoodCommentPage? = null) {

    /**
     * A copy with its own reply list, for other screens to add.
     */
    fun copyComment() = GoodComment(id, quoteId, nickname, avatar, content, createdAt,
            quoteList?.let { GoodCommentPage(it.total, it.pageNum, it.list?.toMutableList(), it.pages) })
}
