/*
 * Relays the session's controller callbacks to a BaseMediaActivity. Each playback-state or
 * metadata change is first stored in MediaManager and only then passed to the activity. Activity
 * code that reads MediaManager therefore sees the new value. The activity builds and registers a
 * new instance on every controller connection and unregisters it in onStop.
 */
package com.xc.mall.ui.base

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.xc.mall.media.playback.MediaManager

/**
 *
 * 媒体控制器初步处理。
 * 播放状态及元数据变化先统一调用MediaManager, 然后回调到activity
 *
 */
class MediaControllerCallbackAdapter (private val activity: BaseMediaActivity<*>) : MediaControllerCompat.Callback() {
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        MediaManager.updateState(state)
        activity.onPlaybackStateChanged(state)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        MediaManager.updateMetadata(metadata)
        activity.onMetadataChanged(metadata)
    }
}
