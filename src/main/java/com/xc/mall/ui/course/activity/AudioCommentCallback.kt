package com.xc.mall.ui.course.activity

import com.xc.mall.util.BiCallback

/**
 * A comment written in the player's comment dialog: sent on the course, or as a reply to quoteId.
 */
internal class AudioCommentCallback(private val activity: CoursePlayingAudio2Activity) : BiCallback<Long, String> {
    override fun accept(quoteId: Long?, content: String?) {
        content?.let { activity.mPresenter.addComment(activity.goodId, it, quoteId) }
    }
}
