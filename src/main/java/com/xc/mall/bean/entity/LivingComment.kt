package com.xc.mall.bean.entity

/**
 * A message of a live room's chat. A message the user just sent has id -1 until the server's copy
 * comes back.
 */
class LivingComment(
        var id: Long = 0,
        val courseId: Long = 0,
        val uid: Long = 0,
        val nickname: String? = null,
        val avatar: String? = null,
        val content: String? = null,
        var createdAt: String? = null,
        val commentType: Int = 1)
