package com.xc.mall.bean.entity

/**
 * How many joined a live room.
 */
class LiveAudienceVo(val uid: Long = 0, val nickname: String? = null)
