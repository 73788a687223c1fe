package com.xc.mall.bean.entity

/**
 * A live room entered: its id and the log id of this visit, which the room's socket joins with.
 */
class LiveVo(val liveId: Long = 0, val logId: String? = null)
