package com.xc.mall.media

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import com.xc.mall.media.playback.MusicSource
import d.d.a.a.D
import d.d.a.a.e.a.c_2.h_2
import d.d.a.a.l.k_2
import app.ui.common.q

/**
 * Playing by media ID queues the whole album sorted by media ID, so window order is stable; items
 * with no album all match each other.
 */
class MusicSessionCallback(
        internal val musicSource: MusicSource,
        internal val exoPlayer: d.d.a.a.k_2,
        internal val dataSourceFactory: k_2.a_2
) : h_2 {

    override fun b() {
        q.c("msg1:  "+exoPlayer.duration)
    }

    override fun a(mediaId: String?, extras: Bundle?) {
        q.c("msg2:  "+exoPlayer.duration)
        // Playback waits on musicSource.whenReady instead of starting here.
        musicSource.whenReady(PlayByIdAction(this,mediaId))
    }

    override fun a(uri: Uri?, extras: Bundle?) {

    }

    override fun a(): Array<String>? {
        return null
    }

    override fun a(player: D?, command: String?, extraInfo: Bundle?, cb: ResultReceiver?) {

    }

    override fun b(query: String?, extras: Bundle?) {

    }

    override fun c(): Long {
        // 支持的准备操作位掩码
        return 50176L
    }

    /**
     * 获取同一专辑中的所有歌曲
     * 按媒体 ID 排序
     *
     * 这使得专辑中的歌曲处于固定顺序
     */
    internal fun getSameAlbumSorted(it: MediaMetadataCompat) =
            musicSource.filter { source ->
                source.d("android.media.metadata.ALBUM") == it.d("android.media.metadata.ALBUM")
            }.sortedWith(MediaIdComparator())
}
