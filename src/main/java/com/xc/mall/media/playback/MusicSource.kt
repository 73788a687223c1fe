package com.xc.mall.media.playback

import android.support.v4.media.MediaMetadataCompat

/**
 * Lifecycle values for setState. PREPARED and ERROR are final for whenPrepared, which then runs
 * actions at once instead of queueing them.
 */
const val STATE_CREATED = 1

const val STATE_INITIALIZING = 2

const val STATE_PREPARED = 3

const val STATE_ERROR = 4

/**
 * Interface for looking up [MediaMetadataCompat] objects.
 *
 *
 * A MusicSource is an abstraction for a source that media can be retrieved from.
 */
interface MusicSource : Iterable<MediaMetadataCompat> {
    /**
     * Runs [performAction] once the source is prepared, or right away if it already is.
     * @param performAction receives whether the source was prepared without error.
     * @return true if the action ran right away, false if it was queued.
     */
    fun whenPrepared(performAction: (Boolean) -> Unit): Boolean
}
