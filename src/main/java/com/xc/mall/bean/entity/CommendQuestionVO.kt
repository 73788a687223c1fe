package com.xc.mall.bean.entity

/**
 * A question asked in a live room.
 */
class CommendQuestionVO(val id: Long = 0, val uid: Long = 0, val nickname: String? = null, val content: String? = null, val createdAt: String? = null)
