package com.xc.mall.media

/**
 * Extras keys of a play request.
 */
object PlaybackExtras {
    /** Where in the media to start, in ms. */
    fun startPositionKey() = "com.xc.mall.player.start_position"
}
