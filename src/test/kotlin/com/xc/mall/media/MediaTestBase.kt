package com.xc.mall.media

import android.app.Activity
import android.graphics.Rect
import android.media.MediaMetadata
import android.media.session.MediaController
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.xc.mall.App
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.testing.MallTest
import org.robolectric.Shadows.shadowOf
import com.xc.mall.ui.course.activity.GoodDetailActivity

/** Taps by the words on screen, as a user does. */
abstract class MediaTestBase : MallTest() {
    fun tap(activity: Activity, text: String) = try { tap(activity.window.decorView, text) } catch (e: AssertionError) { screenshot(activity, "t7-tap-$text"); throw e }

    fun tap(root: View, text: String) {
        val v = waitFor { advance(50); findAll(root, text).firstNotNullOfOrNull { generateSequence(it) { p -> p.parent as? View }.firstOrNull(View::hasOnClickListeners) } }
        v.performClick()
        advance(500)
    }

    /** MediaSessionConnector's part on playFromMediaId, which the transport controls don't reach under Robolectric. */
    fun sessionPlays(mediaId: String) {
        App.exoPlayer.stop()
        App.exoPlayer.playWhenReady = true
        MusicSessionCallback(MediaManager, App.exoPlayer, DefaultDataSourceFactory(app, "test", null)).onPrepareFromMediaId(mediaId, null)
        advance(100)
    }

    /** The system's part: it hands the session's metadata (the lesson now playing) to the screen's controller; Robolectric's doesn't. */
    fun sessionShows(screen: Activity, mediaId: String) {
        val metadata = MediaManager.first { it.description.mediaId == mediaId }.mediaMetadata as MediaMetadata
        shadowOf(MediaControllerCompat.getMediaController(screen)!!.mediaController as MediaController).executeOnMetadataChanged(metadata)
        advance(100)
    }

    /** 已购 -> the course's row -> its detail page, as user 2 goes back to a bought course. */
    fun boughtCourse(name: String, tab: String = "课程", phone: String = "13800000002"): GoodDetailActivity {
        login(phone)
        val home = startAtHome()
        tap(home, "已购")
        if (tab != "课程") tap(home, tab)
        tap(home, name)
        return next(home, GoodDetailActivity::class.java)
    }
}
