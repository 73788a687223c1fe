/*
 * Tracks media loading of the live stream for CourseLivingActivity. Each load start or completion
 * resets the activity's errorTimes counter to 0, and each load error adds one. Completion also
 * makes the activity show the player.
 */
package com.xc.mall.ui.live.activity

import app.ui.common.LogUtil
import com.google.android.exoplayer2.source.DefaultMediaSourceEventListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import java.io.IOException

class LoadEventListener(private val activity: CourseLivingActivity) : DefaultMediaSourceEventListener() {

    override fun onLoadStarted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo?,
            mediaLoadData: MediaSourceEventListener.MediaLoadData?
    ) {
        LogUtil.debug("living load start")
        // Resetting here means errorTimes counts only failures since the latest load began.
        activity.errorTimes = 0

    }

    override fun onLoadCompleted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo?,
            mediaLoadData: MediaSourceEventListener.MediaLoadData?
    ) {
        // 加载完成，注销下错误次数
        LogUtil.debug("living load completed ")
        // Runs on every completed load, so runShowPlayer may be called many times while streaming.
        activity.runShowPlayer()
        activity.errorTimes = 0
    }

    /**
     * Every error is counted, whatever wasCanceled says; the error, which may be null, is only
     * logged.
     */
    override fun onLoadError(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo?,
            mediaLoadData: MediaSourceEventListener.MediaLoadData?,
            error: IOException?,
            wasCanceled: Boolean
    ) {
        // 加载错误累加错误次数
        activity.errorTimes++
        LogUtil.debug("living load error", t = error)
    }

}
