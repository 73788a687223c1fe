package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A live room being created or edited by its host; times in ms, liveType 1 video, 2 audio.
 */
class CreateLiveVo(
        val liveId: Long? = null,
        val gid: Long? = null,
        var liveType: Int? = null,
        var name: String? = null,
        var brief: String? = null,
        var picUrl: String? = null,
        var startTime: Long? = null,
        var endTime: Long? = null,
        var proportionType: Int? = null) : Serializable
