/*
 * Wraps a live-chat comment as a list entry whose view type is 1 for the signed-in user's own
 * comments and 0 for everyone else's.
 */
package com.xc.mall.ui.live.adapter

import user.session.UserSession
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.mall.bean.entity.LivingComment

class ChatMessageItem(val comment: LivingComment) : MultiItemEntity {

    override fun getItemType(): Int {
        val uid = comment.uid
        return if (uid == UserSession.user?.uid) {
            1
        } else {
            0
        }
    }
}
