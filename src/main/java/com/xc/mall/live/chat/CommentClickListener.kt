/*
 * Callback that, given any view, asks the fragment's presenter to delete one live comment and then
 * removes it from the local list by id.
 */
package com.xc.mall.live.chat

import android.view.View
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.util.ValueCallback2

class CommentClickListener internal constructor(val chatFragment: CourseLivingChatFragment, val comment: LivingComment):ValueCallback2<View> {
    override fun accept(`object`: View) {
        // courseLive is nullable, so the live id sent here may be null.
        chatFragment.presenter.delLivingComment(comment.courseId, chatFragment.courseLive?.id, comment.id)
        //移除
        chatFragment.onCommentRemove(comment.id)
    }
}
