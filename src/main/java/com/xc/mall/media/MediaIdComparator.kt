/*
 * Orders MediaMetadataCompat elements by their media ID string, with null IDs first. compare casts
 * both elements, so only metadata can be sorted.
 */
package com.xc.mall.media

import android.support.v4.media.MediaMetadataCompat

/**
 * 一个比较类，按 `metadata` 中的媒体 ID 对内容进行排序
 */
class MediaIdComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
            (a as MediaMetadataCompat).getString("android.media.metadata.MEDIA_ID"),
            (b as MediaMetadataCompat).getString("android.media.metadata.MEDIA_ID"))
}
