package com.xc.mall.ui.course.activity

import d.d.a.a.n.s

// 判断直播视频横竖屏
internal class CoursePlayVideoPlayerListener(val activity: CoursePlayVideoActivity):
    s {

    override fun a(width: Int, height: Int, unAppliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Portrait only when width < height; a square frame counts as landscape.
        activity.setLivePortrait(width < height)
    }
}
