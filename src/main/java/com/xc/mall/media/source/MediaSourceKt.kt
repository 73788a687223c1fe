/*
 * Builds ExoPlayer sources from track metadata. Each track becomes an extractor source loaded from
 * its MEDIA_URI and tagged with its description. A list becomes one concatenated source in list
 * order.
 */
package com.xc.mall.media.source

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource

/**
 * 将媒体元数据列表转换为一个串联的 [ConcatenatingMediaSource] 媒体源
 */
fun List<MediaMetadataCompat>.toMediaSource(
    dataSourceFactory: DataSource.Factory,
): ConcatenatingMediaSource {
    val mediaSource = ConcatenatingMediaSource()
    forEach {
        mediaSource.addMediaSource(it.toMediaSource(dataSourceFactory))
    }
    return mediaSource
}

fun MediaMetadataCompat.toMediaSource(
    dataSourceFactory: DataSource.Factory
) = ExtractorMediaSource.Factory(dataSourceFactory).apply {
    val id_ = this@toMediaSource.description.apply {
        // Puts every metadata field into the description's extras before tagging. A description
        // without extras is left as it is.
        extras?.apply {
            val extras = this@toMediaSource.bundle
            putAll(extras)
        }
    }
    setTag(id_)
}.createMediaSource(Uri.parse(getString("android.media.metadata.MEDIA_URI")))
