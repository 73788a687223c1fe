package com.xc.mall.bean.entity

/**
 * A teacher (host) of a live room.
 */
class HostVO(val id: Long = 0, val uid: Long = 0, val nickname: String? = null, val content: String? = null, val commentType: Int = 1, val createdAt: String? = null)
