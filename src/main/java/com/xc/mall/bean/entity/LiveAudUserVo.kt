package com.xc.mall.bean.entity

/**
 * A user now in a live room.
 */
class LiveAudUserVo(val uid: Long = 0, val nickname: String? = null, val enterTime: String? = null)
