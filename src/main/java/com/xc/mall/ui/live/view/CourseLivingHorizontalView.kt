package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.LivingComment

/**
 * The live room's main panel (below or beside the player): the room's messages, its status, the
 * line in use, and whether this user may manage the room.
 */
interface CourseLivingHorizontalView {
    fun addComment(livingComment: LivingComment, isRemote: Boolean)
    fun removeComment(commentId: Long, isRemote: Boolean)
    fun onStatusChanged(liveStatus: Int)
    fun setLineTxt(txt: String?)
    fun onCanManage(canManage: Boolean)
}
