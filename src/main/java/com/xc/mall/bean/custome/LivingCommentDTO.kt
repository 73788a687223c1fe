package com.xc.mall.bean.custome

import com.xc.mall.bean.entity.LivingComment

/**
 * A live chat socket message: type 1 adds comment, 2 deletes deleteId, 3 gives onlineCount,
 * 4 gives the live's new liveStatus, 5 tells that user uid was removed from the room.
 */
class LivingCommentDTO(
        val type: Int = 0,
        val comment: LivingComment? = null,
        val deleteId: Long? = null,
        val onlineCount: Int? = null,
        val liveStatus: Int? = null,
        val uid: Long? = null)
