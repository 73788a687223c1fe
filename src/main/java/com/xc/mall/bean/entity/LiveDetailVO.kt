package com.xc.mall.bean.entity

/**
 * A visit to a live room: who came in, when, and when they were last seen.
 */
class LiveDetailVO(val uid: Long = 0, val nickname: String? = null, val enterTime: String? = null, val lastTime: String? = null)
