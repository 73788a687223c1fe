/*
 * Callback that finds the track with the given media ID. It prepares the player with that track's
 * album as one concatenated source and seeks to the track. An unknown ID only logs an error.
 */
package com.xc.mall.media

import com.xc.mall.media.source.toMediaSource
import app.ui.common.LogUtil

/**
 * 根据媒体 ID 准备并播放同一专辑中的歌曲
 */
internal class PlayByIdAction(
        private val source: MusicSessionCallback,
        private val mediaId: String?
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        playById(it)
    }

    private fun playById(it: Boolean) {
        source.apply {
            musicSource.find { it.getString("android.media.metadata.MEDIA_ID") == mediaId }?.let {
                // 获取同一专辑中的所有歌曲
                val items = getSameAlbumSorted(it)
                // 创建媒体源并播放给定 ID 的媒体
                val creationFactory = items.toMediaSource(dataSourceFactory)
                // seek -- 播放点 -- 选择的歌曲
                val initialWindowIndex = items.indexOf(it)
                exoPlayer.prepare(creationFactory)
                // The index in the sorted album list equals the window index, because the
                // concatenated source keeps list order.
                exoPlayer.seekTo(initialWindowIndex, 0L)
            } ?: LogUtil.error("Content not found: MediaID=$mediaId", "MusicService")
        }
    }
}
