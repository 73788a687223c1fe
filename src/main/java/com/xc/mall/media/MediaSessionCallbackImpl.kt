/*
 * Queue navigator for the media session. It reports which skip actions the player allows right now
 * and reads each window's MediaDescriptionCompat from the timeline tag. Skipping forward is
 * offered only when the current course or the next item's extras allow listening.
 */
package com.xc.mall.media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.xc.mall.media.playback.EXTRA_LISTEN_FLAG
import com.xc.mall.media.playback.MediaManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator

class MediaSessionCallbackImpl(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {

    private val window = Timeline.Window()

    override fun getSupportedQueueNavigatorActions(player: Player?): Long {
        if (player == null) {
            return 0
        }
        val timeline = player.currentTimeline
        if (timeline.isEmpty || player.isPlayingAd) {
            // It is not possible to skip if the timeline is empty or playing an ad.
            return 0
        }
        timeline.getWindow(player.currentWindowIndex, window)
        var actions = 0L
        // A seekable or non-dynamic window keeps previous available, even on the first item.
        if (window.isSeekable || !window.isDynamic || player.hasPrevious()) {
            // 上一首
            actions = actions or 16L
        }
        if (window.isDynamic || player.hasNext()) {
            val mediaDescription = this.getMediaDescription(player, player.nextWindowIndex)
            // Missing extras give null and a missing key gives 0, so only an explicit 1 enables
            // next.
            val bundleLong: Long? = mediaDescription.extras?.getLong(EXTRA_LISTEN_FLAG)
            val currentCourse = MediaManager.getCurrentCourse()
            // 当前课程 isListen 为 1
            // 或者根据 BundleLong 有权限观看完整课程
            if (currentCourse?.isListen == 1 || (bundleLong != null && bundleLong == 1L)) {
                // 下一首
                actions = actions or 0x20L
            }
        }
        return actions
    }

    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        // Every window must be tagged with a MediaDescriptionCompat, as the media source builder's
        // setTag does. Any other tag fails the cast.
        return player.currentTimeline.getWindow(windowIndex, window, true).tag as MediaDescriptionCompat
    }

}
