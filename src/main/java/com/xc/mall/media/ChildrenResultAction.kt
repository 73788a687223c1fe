/*
 * Converts the service browse tree's children under parentId into MediaItems and sends them to the
 * pending browser result when invoked with a readiness flag. If it is not ready, or there are no
 * children, null is sent instead of a list.
 */
package com.xc.mall.media

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat

/**
 * 当子级结果获取类被触发时
 */
internal class ChildrenResultAction(private  val service: MusicService,
                                   private  val parentId: String,
                                   private  val result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>):(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        sendChildren(p1)
    }

    /**
     * 发送孩子们
     *
     * @param resultsAreReady 结果是否已就绪
     */
    private fun sendChildren(resultsAreReady: Boolean) {
        // Each item keeps its own description, and its flags come from the long stored under the
        // player flag key, narrowed to Int.
        val mediaItems: List<MediaBrowserCompat.MediaItem>? =
                if (resultsAreReady) service.browseTree.getChildren(parentId)?.map { item ->
                    val id_ = item.description
                    MediaBrowserCompat.MediaItem(id_, item.getLong("com.xc.mall.player.flag").toInt())
                } else null
        result.sendResult(mediaItems?.toMutableList())
    }
}
