package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A live room. liveStatus 0 not started, 1 living, 2 ended; liveType 2 is audio only;
 * proportionType 1 landscape, 2 portrait. Times are "yyyy-MM-dd HH:mm:ss".
 */
class CourseLive(
        val id: Long = 0,
        val courseId: Long = 0,
        val name: String? = null,
        val startTime: String? = null,
        val endTime: String? = null,
        var liveStatus: Int = 0,
        val liveType: Int = 0,
        val proportionType: Int = 0,
        val hostUid: Long = 0,
        val openSpeaker: Boolean = false,
        val pushFlowUrl: String? = null,
        val pullFlowUrl: String? = null,
        val pullFlowRtmpUrl: String? = null,
        val pullFlowHlsUrl: String? = null,
        val pullFlowFlvUrl: String? = null,
        val playBackUrl: String? = null) : Serializable
