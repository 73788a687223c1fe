/*
 * Displays chat comments, choosing the left or right row layout by each item's type. Every row is
 * bound through CommentBinder, which reads this adapter's admin flag and reads and updates its
 * time mark.
 */
package com.xc.mall.ui.live.adapter

import android.content.Context
import user.session.UserSession
import app.ui.common.combine
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

class CourseLivingChatAdapter(list: MutableList<ChatMessageItem>) :
        BaseMultiItemQuickAdapter<ChatMessageItem, BaseViewHolder>(list) {

    /**
     * Holds the time of the last row that showed its label. At 0, a real timestamp is far more
     * than three minutes away, so the first bound row shows its time.
     */
    internal var lastShowTime: Long = 0L

    /**
     * Read once at construction, and false when no user is signed in.
     */
    internal var isAdmin = UserSession.user?.isAdmin ?: false

    init {
        // These type numbers match ChatMessageItem.getItemType: 0 for others' comments and 1 for
        // the user's own.
        addItemType(0, R.layout.item_course_living_left)
        addItemType(1, R.layout.item_course_living_right)
    }

    // Gives CommentBinder access to the adapter's protected context.
    internal val chatContext: Context
        get() = mContext

    override fun convert(helper: BaseViewHolder, item: ChatMessageItem?) {
        combine(helper, item?.run { comment }, CommentBinder(this))
    }
}
