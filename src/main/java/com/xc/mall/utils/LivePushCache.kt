package com.xc.mall.utils

import android.content.Context
import com.xc.xclib.UserManager

/**
 * How long the host has pushed each live so far (ms), kept across restarts of the push screen.
 */
object LivePushCache {
    private const val KEY_RECORDING = "recording"

    private val prefs get() = UserManager.context.getSharedPreferences("live_push", Context.MODE_PRIVATE)

    fun getBeforeTime(liveId: Long?): Long = prefs.getLong(liveId.toString(), 0L)

    fun saveBeforeTime(liveId: Long?, time: Long) {
        // Once a push has been timed, the first-time guide mask is not shown again.
        prefs.edit().putLong(liveId.toString(), time).putBoolean(KEY_RECORDING, true).apply()
    }

    /** A push has been timed before on this device. */
    fun isRecording(): Boolean = prefs.getBoolean(KEY_RECORDING, false)

    /** The time pushed for a live, for the summary after it. */
    fun getTime(liveId: Long?): Long = getBeforeTime(liveId)
}
