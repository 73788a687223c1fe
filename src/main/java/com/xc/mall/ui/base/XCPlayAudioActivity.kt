package com.xc.mall.ui.base

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.xc.mall.ui.base.presenter.XCPlayPresenter

/**
 * Screen with the playing bar, connected to MusicService. Subclasses follow the session through
 * onSessionConnected, controllerPlaybackStageChanged and controllerMetadataChanged.
 */
abstract class XCPlayAudioActivity<P : XCPlayPresenter> : BaseMediaActivity<P>() {

    abstract override fun createPresenter()

    @get:JvmName("mediaControllerOrNull")
    val mediaControllerCompat: MediaControllerCompat?
        get() = getMediaControllerCompat()

    @get:JvmName("transportControlsOrNull")
    val transportControls: MediaControllerCompat.TransportControls?
        get() = getTransportControls()

    /** The controller is connected: the default shows its state and metadata. */
    open fun onSessionConnected() = super.syncPlaybackState()

    override fun syncPlaybackState() = onSessionConnected()

    open fun controllerPlaybackStageChanged(state: PlaybackStateCompat?) = super.onPlaybackStateChanged(state)

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = controllerPlaybackStageChanged(state)

    open fun controllerMetadataChanged(metadata: MediaMetadataCompat?) = super.onMetadataChanged(metadata)

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) = controllerMetadataChanged(metadata)
}
