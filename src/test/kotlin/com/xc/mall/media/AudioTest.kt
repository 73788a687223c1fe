package com.xc.mall.media

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import com.xc.mall.App
import com.xc.mall.R
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.course.activity.CoursePlayVideoActivity
import com.xc.mall.ui.course.activity.CoursePlayingAudio2Activity
import com.xc.mall.ui.course.activity.CoursePlayingAudioActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The players, reached from 已购: the session plays the tapped lesson and the service reports how far it got. */
class AudioTest : MediaTestBase() {
    private fun reported(uid: Long, audioId: Long) = MallServer.store.progress[uid to audioId]?.get("time") as Long?

    @Test
    fun playABoughtAudioCourse() {
        val detail = boughtCourse("每天十分钟学理财")
        tap(detail, "第2讲 认识你的现金流")
        val player = next(detail, CoursePlayingAudioActivity::class.java)
        sessionPlays("101000001")
        sessionShows(player, "101000001")
        assertTrue("第2讲 认识你的现金流" in texts(player))
        advance(12_000)
        App.exoPlayer.playWhenReady = false // paused: the service reports at once
        waitUntil { reported(2, 10102) != null }
        assertTrue(reported(2, 10102)!! >= 12)
    }

    /** The second audio screen, started by its intent (nothing in the app opens it), plays the lesson it is given. */
    @Test
    fun playABoughtAudioCourseInTheSecondPlayer() {
        login("13800000002")
        startAtHome()
        val intent = Intent(app, CoursePlayingAudio2Activity::class.java).putExtra("param_good_id", 101L).putExtra("param_common_data", "10102")
        val player = launch(CoursePlayingAudio2Activity::class.java, intent).get()
        // The screen loads the course into the player once its detail has come.
        waitUntil { MediaManager.any { it.description.mediaId == "10102" } }
        sessionPlays("10102")
        sessionShows(player, "10102")
        waitUntil { "第2讲 认识你的现金流" in texts(player) }
        advance(6_000)
        App.exoPlayer.playWhenReady = false
        waitUntil { reported(2, 10102) != null }
        screenshot(player, "audio2")
        // Collecting the course brings its buy bar again: the comments and rates stay shown.
        waitUntil { player.findViewById<View>(R.id.iComment).isShown && player.findViewById<View>(R.id.iRate).isShown }
        player.findViewById<View>(R.id.llCollect).performClick()
        waitUntil { MallServer.store.collects.any { it["gid"] == 101L } }
        settle()
        assertTrue(player.findViewById<View>(R.id.iComment).isShown && player.findViewById<View>(R.id.iRate).isShown)
        App.exoPlayer.stop() // the player is the app's own and would play on into the next test
    }

    @Test
    fun playABoughtVideoCourse() {
        val detail = boughtCourse("零基础摄影课", phone = "13800000003")
        tap(detail, "第2课 顺光与逆光")
        val player = next(detail, CoursePlayVideoActivity::class.java)
        sessionPlays("102000001")
        sessionShows(player, "102000001")
        assertTrue("第2课 顺光与逆光" in texts(player))
        // Full screen turns the screen; back returns to the window and leaves the player open.
        player.findViewById<android.view.View>(R.id.exo_full).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)
        player.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        assertFalse(player.isFinishing)
        advance(7_000)
        App.exoPlayer.playWhenReady = false
        waitUntil { reported(3, 10202) != null }
        assertTrue(reported(3, 10202)!! >= 7)
    }

    /** While playing, a report goes out at each fifth second, once; a pause reports whatever the second. */
    @Test
    fun progressIsReportedEveryFiveSecondsOrWhenForced() {
        login("13800000002")
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        ProgressReporter(service, 7, false)(10101, 1011)
        ProgressReporter(service, 10, false)(10102, 1011)
        waitUntil { reported(2, 10102) == 10L }
        ProgressReporter(service, 10, false)(10103, 1011)
        ProgressReporter(service, 13, true)(10102, 1011)
        waitUntil { reported(2, 10102) == 13L }
        assertEquals(null, reported(2, 10101))
        assertEquals(null, reported(2, 10103))
    }
}
