package com.xc.mall.media.source

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import d.d.a.a.i.q
import d.d.a.a.i.w
import d.d.a.a.l.k_2

/**
 * 将媒体元数据列表转换为一个串联的 [q] 媒体源
 */
fun List<MediaMetadataCompat>.toMediaSource(
    dataSourceFactory: k_2.a_2,
): q {
    // Items are appended in list order, so window i plays element i; an empty list yields an empty
    // source.
    val mediaSource = q()
    forEach {
        mediaSource.a(it.toMediaSource(dataSourceFactory))
    }
    return mediaSource
}

fun MediaMetadataCompat.toMediaSource(
    dataSourceFactory: k_2.a_2
) = w.a_2(dataSourceFactory).apply {
    // Metadata extras are merged into the description's extras, only when it has any, before it is
    // attached.
    val id_ = this@toMediaSource.o().apply {
        o()?.apply {
            val extras = this@toMediaSource.n()
            putAll(extras)
        }
    }
    a(id_)
}.a(Uri.parse(d("android.media.metadata.MEDIA_URI")))
