/*
 * Supplier that wraps the service's current mediaSource in a new AlbumIndex on each call.
 */
package com.xc.mall.media

import com.xc.mall.media.playback.AlbumIndex as PlaybackSource

/**
 * 当服务提供者类被触发时
 *
 * @return PlaybackSource
 */
internal class ServiceProvider(private val service: MusicService):()->PlaybackSource {
    override fun invoke(): PlaybackSource {
        return PlaybackSource(service.mediaSource)
    }
}
