/*
 * Turns a CourseAudioVo into track metadata through a builder extension. Each track is marked with
 * flag 2 and with a free/not-free long stored under a key that courseIsFreeKey and
 * EXTRA_LISTEN_FLAG expose to other code.
 */
package com.xc.mall.media.playback

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.xc.mall.bean.entity.CourseAudioVo
import java.util.concurrent.TimeUnit

private const val COURSE_IS_FREE = "course_is_free"

fun courseIsFreeKey() = COURSE_IS_FREE

/**
 * Extras key of a queue item's description that tells whether the item may be played.
 */
const val EXTRA_LISTEN_FLAG = COURSE_IS_FREE

fun MediaMetadataCompat.Builder.from(audioVo: CourseAudioVo): MediaMetadataCompat.Builder {
    // Duration arrives in seconds and is stored only when positive, e.g. 90 becomes 90000 ms; zero
    // or negative leaves the duration unset.
    audioVo.duration.takeIf {
        it > 0
    }?.let {
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, TimeUnit.SECONDS.toMillis(audioVo.duration))
    }
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, audioVo.mediaId)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audioVo.name)
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audioVo.url)
        .putLong("com.xc.mall.player.flag", 2L)
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, audioVo.name)
        .putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
        .putLong(COURSE_IS_FREE, if (audioVo.isFree) 1L else 0L)

    return this
}
