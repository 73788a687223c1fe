/*
 * Tracks a source's lifecycle state and holds back readiness callbacks until it settles.
 * whenPrepared queues actions while the state is created or initializing. setState runs them and
 * empties the queue once the state becomes prepared (passing true) or error (passing false).
 */
package com.xc.mall.media.playback

/**
 * Base class for music sources.
 */
abstract class AbstractMusicSource : MusicSource {

    private var state = STATE_CREATED

    private val pendingCallbacks: MutableList<(Boolean) -> Unit> = ArrayList()

    fun setState(newState: Int) {
        if (newState == STATE_PREPARED || newState == STATE_ERROR) {
            synchronized(pendingCallbacks) {
                state = newState
                for (callback in pendingCallbacks)
                    callback(state == STATE_PREPARED)
                pendingCallbacks.clear()
            }
        } else {
            state = newState
        }
    }


    override fun whenPrepared(performAction: (Boolean) -> Unit): Boolean {
        return when (state) {
            STATE_CREATED, STATE_INITIALIZING -> {
                pendingCallbacks += performAction
                false
            }
            else -> {
                performAction(state != STATE_ERROR)
                true
            }
        }
    }
}
