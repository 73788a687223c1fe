package com.xc.mall.media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.xc.mall.media.playback.EXTRA_LISTEN_FLAG
import com.xc.mall.media.playback.MediaManager
import d.d.a.a.D
import d.d.a.a.P
import d.d.a.a.e.a.d_2

class MediaSessionCallbackImpl(mediaSession: MediaSessionCompat) : d_2(mediaSession) {

    /**
     * One window object is reused across calls instead of being allocated per query.
     */
    private val window = P.b_2()

    override fun g(player: D?): Long {
        if (player == null) {
            return 0
        }
        val timeline = player.t()
        if (timeline.c() || player.e()) {
            // It is not possible to skip if the timeline is empty or playing an ad.
            return 0
        }
        timeline.b()
        var actions = 0L
        if (window.d_4 || !window.e || player.hasPrevious()) {
            // 上一首
            actions = actions or 16L
        }
        if (window.e || player.hasNext()) {
            val mediaDescription = this.a(player, player.r())
            val bundleLong: Long? = mediaDescription.o()?.getLong(EXTRA_LISTEN_FLAG)
            val currentCourse = MediaManager.getCurrentCourse()
            // 当前课程 isListen 为 1
            // 或者根据 BundleLong 有权限观看完整课程
            if (currentCourse?.isListen == 1 || (bundleLong != null && bundleLong == 1L)) {
                // 下一首
                actions = actions or 0x20L
            }
        }
        // 0 means no skip actions; with both allowed the mask is 48 (16 or 32).
        return actions
    }

    override fun a(player: D, windowIndex: Int): MediaDescriptionCompat {
        // The window's field is cast directly, so any other type throws ClassCastException.
        return player.t().a(windowIndex, window, true).a as MediaDescriptionCompat
    }

}
