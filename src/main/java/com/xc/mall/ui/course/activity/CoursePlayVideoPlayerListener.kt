/*
 * Records on the video activity whether the video is portrait, updating it each time ExoPlayer
 * reports a new frame size.
 */
package com.xc.mall.ui.course.activity

import com.google.android.exoplayer2.video.VideoListener

// 判断直播视频横竖屏
internal class CoursePlayVideoPlayerListener(val activity: CoursePlayVideoActivity):
    VideoListener {

    override fun onVideoSizeChanged(width: Int, height: Int, unAppliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Square frames count as landscape: 720x720 gives false, and 720x1280 gives true.
        activity.livePortrait = width < height
    }
}
