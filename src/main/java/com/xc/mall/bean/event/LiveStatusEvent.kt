package com.xc.mall.bean.event

/**
 * Posted when the host changes a live room's status (2: ended).
 */
class LiveStatusEvent(val liveId: Long? = null, val status: Int = 0)
