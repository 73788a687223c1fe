/*
 * Session playback preparer that acts only on prepare-by-media-ID. It hands the ID to the music
 * source, and once the source is prepared it plays that track within its album, sorted by media
 * ID. The plain, URI, search and custom-command entry points only log or do nothing, and
 * getCommands reports no commands.
 */
package com.xc.mall.media

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import com.xc.mall.media.playback.MusicSource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector.PlaybackPreparer
import com.google.android.exoplayer2.upstream.DataSource
import app.ui.common.LogUtil

class MusicSessionCallback(
        internal val musicSource: MusicSource,
        internal val exoPlayer: ExoPlayer,
        internal val dataSourceFactory: DataSource.Factory
) : PlaybackPreparer {

    override fun onPrepare() {
        // Only logs the player's current duration; no media is prepared here.
        LogUtil.warn("msg1:  "+exoPlayer.duration)
    }

    override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {
        LogUtil.warn("msg2:  "+exoPlayer.duration)
        // Playback is deferred: the source runs PlayByIdAction once ready, which looks up mediaId
        // and prepares its album.
        musicSource.whenPrepared(PlayByIdAction(this,mediaId))
    }

    override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {

    }

    override fun getCommands(): Array<String>? {
        return null
    }

    override fun onCommand(player: Player?, command: String?, extraInfo: Bundle?, cb: ResultReceiver?) {

    }

    override fun onPrepareFromSearch(query: String?, extras: Bundle?) {

    }

    override fun getSupportedPrepareActions(): Long {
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
                source.getString("android.media.metadata.ALBUM") == it.getString("android.media.metadata.ALBUM")
            }.sortedWith(MediaIdComparator())
}
