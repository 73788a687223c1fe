/*
 * Records whether the live video is portrait from each reported size; for example, 720x1280 gives
 * true and a square frame gives false.
 */
package com.xc.mall.ui.live.activity

import com.google.android.exoplayer2.video.VideoListener

class PlayerProgressListener(private val activity: CourseLivingActivity) : VideoListener {
    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        activity.isLivePortrait = width < height
    }
}
