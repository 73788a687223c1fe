/*
 * Runs audio playback as a media browser service: an ExoPlayer is bound to a MediaSession through
 * MediaSessionConnector, and browse requests are answered by ChildrenResultAction once MusicSource
 * is prepared. A controller on the same session watches playback state to register the noisy-audio
 * receiver, start the service or drop its foreground state, and run a once-per-second ticker while
 * playing. The ticker and each pause or destroy call updateProgress, which extrapolates the
 * current position and reports it with course and product ids taken from MediaManager.
 */
package com.xc.mall.media

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_ID
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.MediaBrowserServiceCompat.BrowserRoot
import androidx.media.MediaBrowserServiceCompat.Result
import app.ui.common.TimeUtil
import app.ui.common.combine as reportUpdateProgress
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.xc.mall.media.playback.AlbumIndex as BrowseTree
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.media.playback.MusicSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MusicService : MediaBrowserServiceCompat() {
    private lateinit var mediaSession: MediaSessionCompat
    private var mediaController: MediaControllerCompat? = null
    private lateinit var becomingNoisyReceiver: BecomingNoisyReceiver
    private lateinit var notificationManager: NotificationManagerCompat
    // 媒体加载
    internal lateinit var mediaSource: MusicSource
    // SDK媒体会话连接器
    private lateinit var mediaSessionConnector: MediaSessionConnector
    // 懒加载浏览树
    internal val browseTree: BrowseTree by lazy(ServiceProvider(this))
    // 懒加载播放器
    private val exoPlayer: ExoPlayer by lazy(AppPlayerProvider)

    private val xcAudioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()
    /**
     * Tracks whether startService was already issued, so alternating playing and buffering states
     * do not call it again.
     */
    private var isForegroundService = false
    private var updateDisposable : Disposable? = null
    /**
     * Set on the first STATE_PLAYING and cleared only by stopUpdate, so repeated playing states do
     * not restart the ticker.
     */
    private var isUpdate: Boolean = false
    internal var lastUpdateTime: Long = 0

    override fun onCreate() {
        super.onCreate()
        // 构建启动启动到Activity的PendIntent
        val intent = PendingIntent.getActivity(this, 0, packageManager?.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE)

        // 创建MediaSession实例
        mediaSession = MediaSessionCompat(this, "com.xc.mall.MusicService").apply {
            setSessionActivity(intent)
            isActive = true
        }

        // Clients can connect to this browser service only after its session token is set.
        sessionToken = mediaSession.sessionToken

        // 创建媒体控制器并注册回调
        if (mediaController == null) {
            mediaController = MediaControllerCompat(this, mediaSession).apply {
                registerCallback(MediaControllerCallback())
            }
        }

        notificationManager = NotificationManagerCompat.from(this@MusicService)
        becomingNoisyReceiver = BecomingNoisyReceiver(this@MusicService, mediaSession.sessionToken)
        mediaSource = MediaManager.instance

        // MusicSessionCallback is given the media source, the player and a data source factory
        // whose user agent is built from "xc.next"; queue navigation goes to
        // MediaSessionCallbackImpl.
        mediaSessionConnector = MediaSessionConnector(mediaSession).also { connector ->
            // 将Exoplayer设置给MediaSession连接器
            connector.setPlayer(exoPlayer, MusicSessionCallback(
                mediaSource,
                exoPlayer,
                DefaultDataSourceFactory(this@MusicService, Util.getUserAgent(this@MusicService, "xc.next"), null)
            ))

            connector.setQueueNavigator(MediaSessionCallbackImpl(mediaSession))
        }
    }

    override fun onDestroy() {
        becomingNoisyReceiver.unregister()
        // 服务停止时释放会话
        mediaSession.run {
            isActive = false
            release()
        }

        // Sends one last forced progress report and disposes the ticker after the session is
        // released.
        stopUpdate()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        // Passing true also resets the player's position and playlist when the app's task is
        // removed.
        exoPlayer.stop(true)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Every client, whatever its package or uid, gets the same root id "/".
        return BrowserRoot("/", null)
    }

    override fun onLoadChildren(parentMediaId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // 不能立即处理时先分离结果
        if (!mediaSource.whenPrepared(ChildrenResultAction(this, parentMediaId, result))) {
            result.detach()
        }
    }

    // 媒体控制器回调,跟踪元数据和播放状态的变化
    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // With no playback state on the controller yet, a metadata change is ignored.
            val state = mediaController?.playbackState ?: return
            handlePlaybackState(state)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let {
                handlePlaybackState(state)
                MediaManager.instance.updatePlaybackState(state)

                // Only PAUSED stops the ticker; buffering, stopped and other states leave it
                // running.
                when (state.state) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        if (!isUpdate) {
                            isUpdate = true
                            updateDisposable?.dispose()
                            startUpdate()
                        }
                    }
                    PlaybackStateCompat.STATE_PAUSED -> {
                        stopUpdate()
                    }
                }
            }

        }

        private fun handlePlaybackState(state: PlaybackStateCompat) {
            // Until metadata is set, state changes leave the receiver and the service's started
            // state alone.
            if (mediaController?.metadata == null) {
                return
            }
            when (state.state) {
                PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                    becomingNoisyReceiver.register()

                    if (!isForegroundService) {
                        // Starting the service keeps it alive after browser clients unbind.
                        startService(Intent(applicationContext, this@MusicService::class.java))
                        isForegroundService = true
                    }
                }
                else -> {
                    becomingNoisyReceiver.unregister()

                    if (isForegroundService) {
                        // stopForeground(false) keeps the notification; only STATE_NONE goes on to
                        // stop the service, and only when it had been started here.
                        stopForeground(false)
                        isForegroundService = false

                        if (state.state == PlaybackStateCompat.STATE_NONE) {
                            stopSelf()
                        }
                    }
                }
            }
        }
    }

    private fun startUpdate() {
        // The null check keeps one ticker at a time; PlaybackEndListener is both the observer of
        // the interval, which ticks on RxJava's computation scheduler, and the Disposable kept for
        // stopUpdate.
        if (updateDisposable == null) {
            val listener = PlaybackEndListener(this)
            Observable.interval(1, TimeUnit.SECONDS)
                .subscribe(listener)
            updateDisposable = listener
        }
    }

    private fun stopUpdate() {
        // The forced report runs before the ticker is cleared, so pausing or destroying passes the
        // latest position on.
        updateProgress(true)
        isUpdate = false

        updateDisposable?.dispose()
        updateDisposable = null
    }

    internal fun updateProgress(force: Boolean) {
        val metaData = MediaManager.instance.currentMetadata
        val mediaId = metaData?.getString(METADATA_KEY_MEDIA_ID)
        val course = MediaManager.instance.currentGood

        // The id of the first audio entry in the current good whose mediaId matches the playing
        // metadata, or null when none matches.
        val courseId = course?.courseAudioVoList?.firstOrNull { it.mediaId == mediaId }?.id
        val productId = MediaManager.instance.currentGood?.productId
        val state = MediaManager.instance.playbackState
        // The stored position is only as fresh as lastPositionUpdateTime, so while playing,
        // elapsed time times speed is added: 30000 ms stored, updated 4000 ms ago at speed 1.5,
        // gives 36000 ms.
        val position = if (state != null) {
            var pos = state.position
            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDiff = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                pos += (timeDiff * state.playbackSpeed).toLong()
            }
            pos
        } else {
            0L
        }
        // Long division drops any remainder, so a partial unit is not counted.
        val pos = position / TimeUtil.getMsPerSecond()

        // courseId and productId may be null when no good or matching track is loaded;
        // ProgressReporter gets the converted position and the force flag.
        reportUpdateProgress(courseId, productId, ProgressReporter(this, pos, force))
    }


}
