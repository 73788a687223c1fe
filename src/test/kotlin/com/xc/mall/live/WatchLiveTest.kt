package com.xc.mall.live

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.live.activity.CourseLivingActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WatchLiveTest : MallTest() {

    private fun View.find(text: String): View? = when {
        visibility != View.VISIBLE -> null
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Taps the view that shows the text (or its nearest clickable parent). */
    fun tap(activity: Activity, text: String) {
        var v: View = waitFor { activity.window.decorView.find(text) }
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }

    @Test
    fun watchFromTheCourseDetail() {
        login("13800000002")
        val home = startAtHome()
        waitUntil { "直播：春季养生公开课" in texts(home) }
        tap(home, "直播：春季养生公开课")
        val detail = next(home, GoodDetailActivity::class.java)
        try { waitUntil(4000) { detail.findViewById<TextView>(R.id.btnPay).text == "去学习" } } finally { screenshot(detail, "detail"); println("DETAIL " + texts(detail) + " " + lastToast()) }
        detail.findViewById<View>(R.id.btnPay).performClick()
        val room = next(detail, CourseLivingActivity::class.java)
        println("ROOM " + room.isFinishing + " " + com.xc.mall.media.playback.MediaManager.getGood()?.courseLive + " " + MallServer.store.liveEntries)
        waitUntil { MallServer.store.liveEntries.any { it["uid"] == 2L } }
        screenshot(room, "live-room")
        println(texts(room))
    }
}
