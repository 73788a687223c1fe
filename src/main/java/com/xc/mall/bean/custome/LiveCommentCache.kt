package com.xc.mall.bean.custome

/**
 * A chat message the host is sending (text, picture or a voice clip of timeLen seconds) and its
 * sending status; content holds the text or, once uploaded, the file's url.
 */
class LiveCommentCache(
        val commentType: Int = 0,
        var status: Int = STATUS_NONE,
        val path: String? = null,
        var content: String? = null,
        val timeLen: Int = 0,
        var id: Long? = null,
        val quoteId: Long? = null,
        val createdAt: String? = null) {

    /**
     * Sets the status and returns this message, for the view to redraw it.
     */
    fun statusComment(status: Int): LiveCommentCache {
        this.status = status
        return this
    }

    companion object {
        const val STATUS_NONE = 0
        const val STATUS_FAIL = 1
    }
}
