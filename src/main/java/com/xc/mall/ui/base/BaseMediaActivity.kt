/*
 * Hosts the floating playing layout and keeps it in sync with the playback session in
 * MusicService. initView finds the layout and builds a MediaBrowser; onStart connects it and
 * onStop disconnects it. When the browser connects, MediaBrowserConnectionCallback calls
 * onBrowserConnected, which builds or reuses a MediaControllerCompat from the session token. It
 * then registers a MediaControllerCallbackAdapter and pulls the current state once through
 * syncPlaybackState. Later changes arrive through that adapter: it updates MediaManager first,
 * then calls onPlaybackStateChanged or onMetadataChanged here. Both paths update the layout's
 * visibility and animation and start or stop the presenter's time updates.
 */
package com.xc.mall.ui.base

import android.content.ComponentName
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.ui.common.LogUtil
import com.xc.mall.R
import com.xc.mall.media.MusicService
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.presenter.XCPlayPresenter
import com.xc.mall.widget.playing.PlayingLayout
import java.lang.ref.WeakReference

/**
 * 带播放布局的基础界面
 *
 * <p>
 *     1、播放布局的显示与动画效果
 *     2、与MusicService的连接及播放状态同步
 *
 */
abstract class BaseMediaActivity<P :  XCPlayPresenter> : BaseXCActivity<P>() {
    protected var playingLayout: PlayingLayout? = null
    private var mediaController: MediaControllerCompat? = null
    /**
     * Holds the inner session token of the current controller weakly, so a later connection can
     * tell whether the same session is back.
     */
    private var tokenRef: WeakReference<Any>? = null
    protected lateinit var mediaBrowser: MediaBrowserCompat
    protected lateinit var mediaControllerCallback: MediaControllerCompat.Callback

    //region 初始化播放状态
    override fun initView() {
        initPlayingLayout()
        // mediaBrowser is lateinit and onStart calls connect() on it, so this must have run before
        // onStart; otherwise reading the property throws UninitializedPropertyAccessException.
        connectMediaBrowser()
    }

    @JvmName("assignPlayingLayout")
    protected fun setPlayingLayout(playingLayout: PlayingLayout?) {
        this.playingLayout = playingLayout
    }

    open fun refreshPlayingLayout() {
        playingLayout?.refresh()
    }

    /**
     * Subclasses may supply their own connection callback; the default one only forwards
     * onConnected to onBrowserConnected.
     */
    protected open fun createBrowserCallback(): MediaBrowserCompat.ConnectionCallback {
        return MediaBrowserConnectionCallback(this)
    }

    override fun onStart() {
        super.onStart()
        mediaBrowser.connect()
    }

    override fun onStop() {
        // mediaController is set only in connectController, which also creates
        // mediaControllerCallback, so the callback is initialised whenever this unregister runs.
        mediaController?.unregisterCallback(mediaControllerCallback)
        mediaBrowser.disconnect()
        super.onStop()
    }

    protected fun getMediaControllerCompat(): MediaControllerCompat? {
        return mediaController
    }

    @JvmName("playingLayoutOrNull")
    protected fun getPlayingLayout(): PlayingLayout? {
        return playingLayout
    }

    fun getTransportControls(): MediaControllerCompat.TransportControls? {
        return mediaController?.transportControls
    }

    //region 初始化播放器
    protected fun connectMediaBrowser() {
        // 创建MediaBrowser以在Client及Service之间建立连接
        mediaBrowser = MediaBrowserCompat(this, ComponentName(this, MusicService::class.java), createBrowserCallback(), null /* optional Bundle */)
    }

    //处理控制器通知事件
    protected fun createControllerCallback() {
        mediaControllerCallback = MediaControllerCallbackAdapter(this)
    }

    protected fun initPlayingLayout() {
        playingLayout = findViewById<PlayingLayout>(R.id.playingLayout)
        playingLayout?.setPlayAction(PlayToggleCallback(this@BaseMediaActivity))
        playingLayout?.setExitAction(ExitCallback(this@BaseMediaActivity))
    }

    /**
     * 播放器客户端连接事件回调函数。<br/>
     */
    internal fun onBrowserConnected() {
        try {
            // The session token can be read only once the browser is connected; this method is
            // reached from the onConnected callback.
            connectController(mediaBrowser.sessionToken)
        } catch (e: RemoteException) {
            LogUtil.error("could not connect to session ")
        }

    }


    /**
     * 同步服务端播放状态
     */
    protected open fun syncPlaybackState() {
        // Steps in order: set visibility from the state, copy the state into MediaManager, update
        // the play button and layout, then show the metadata MediaManager reports. The
        // controller's metadata is stored only if it has a media id, and is shown again only if
        // MediaManager's current metadata has one, so onMetadataChanged can run twice in one sync.
        updatePlayingVisibility()
        val state = mediaController?.playbackState
        if (null != state) {
            MediaManager.updateState(state)
            updatePlayButton(state)
            playingLayout?.updatePlaybackState(state)
            onMetadataChanged(MediaManager.playingMetadata())
        }
        if (null != mediaController && null != mediaController!!.metadata && null != mediaController!!.metadata!!.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            MediaManager.updateMetadata(mediaController?.metadata)
        }
        if (null != MediaManager.currentMetadata() && null != MediaManager.currentMetadata()!!.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            onMetadataChanged(MediaManager.currentMetadata())
        }
        refreshPlayingLayout()
    }

    protected fun isPlaying(): Boolean {
        val state: Int? = mediaController?.playbackState?.state
        // PAUSED and the buffering and skipping states count as playing, so the layout stays
        // visible while paused; STOPPED, NONE, ERROR or no controller or state hide it.
        return state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT || state == PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM || state == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS || state == PlaybackStateCompat.STATE_PAUSED
    }

    protected fun updatePlayingVisibility() {
        if (isPlaying()) {
            playingLayout?.setVis(true)
            playingLayout?.startAnim()
        } else {
            playingLayout?.setVis(false)
            playingLayout?.stopAnim()
        }
    }

    @Throws(RemoteException::class)
    protected fun connectController(token: MediaSessionCompat.Token) {
        // The controller is reused while the token's inner token matches the one held. The weak reference
        // does not keep that object alive; once it is collected, a new controller is built.
        if (null == mediaController || tokenRef?.get() != token.token) {
            mediaController = MediaControllerCompat(this, token)
            tokenRef = WeakReference(token.token)
        }
        // Save the controller
        MediaControllerCompat.setMediaController(this, mediaController)
        // Register a Callback to stay in sync
        createControllerCallback()

        // A new adapter is made on every connection, and onStop unregisters whichever one the
        // field holds; each onStart then registers a fresh one after the browser connects again.
        mediaController?.registerCallback(mediaControllerCallback)

        // Sync existing MediaSession state to the UI
        syncPlaybackState()
    }

    /**
     * Called by MediaControllerCallbackAdapter after MediaManager already holds the new state.
     */
    internal open fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        // when state changed, check visibility
        updatePlayingVisibility()
        playingLayout?.updatePlaybackState(state)
        updatePlayButton(state)
    }

    internal open fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        playingLayout?.updateMetadata(metadata)
    }

    protected fun updatePlayButton(state: PlaybackStateCompat?) {
        if (null != state) {
            // Only BUFFERING and PLAYING keep the time update running; any other state, including
            // PAUSED, stops the counter, and a null state changes nothing.
            if (state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING ) {
                presenter.scheduleTimeUpdate()
            } else {
                presenter.stopCountable()
            }
        }
    }

//endregion
//endregion

}
