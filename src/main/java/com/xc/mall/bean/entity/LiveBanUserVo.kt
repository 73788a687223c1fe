package com.xc.mall.bean.entity

/**
 * A user who left or was banned from a live room.
 */
class LiveBanUserVo(val id: Long = 0, val nickname: String? = null)
