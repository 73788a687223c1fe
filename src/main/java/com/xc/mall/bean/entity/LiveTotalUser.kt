package com.xc.mall.bean.entity

/**
 * A user who has been in a live room.
 */
class LiveTotalUser(val uid: Long = 0, val nickname: String? = null, val enterTime: String? = null)
