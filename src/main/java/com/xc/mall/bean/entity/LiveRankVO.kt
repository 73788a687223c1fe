package com.xc.mall.bean.entity

/**
 * A place on a live room's ranking list.
 */
class LiveRankVO(val uid: Long = 0, val nickname: String? = null, val enterCount: Int = 0)
