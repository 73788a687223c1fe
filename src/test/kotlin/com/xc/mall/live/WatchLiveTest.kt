/*
 * Follows a viewer from home to the course detail and into the live room, where they chat, open
 * the introduction and leave. A host post made before entry has to show in the room's history. A
 * websocket client opened beforehand has to receive the viewer's message, which shows the server
 * relays it. The viewer's message is checked in the store, then in the other client, then in the
 * room's list.
 */
package com.xc.mall.live

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.live.activity.CourseLivingActivity
import mallserver.MallServer
import com.xc.mall.widget.XcWebView
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation

class WatchLiveTest : LiveTest() {

    @Test
    fun watchFromTheCourseDetailAndChat() {
        login("13800000002")
        hostPosts(1, "欢迎大家")
        val others = otherClient()
        val home = startAtHome()
        tap(home, "直播：春季养生公开课")
        val detail = next(home, GoodDetailActivity::class.java)
        // The detail is waited for until its pay button reads as the study button, and only then
        // is the button tapped to open the room.
        waitUntil { detail.findViewById<TextView>(R.id.btnPay).text == "去学习" }
        detail.findViewById<View>(R.id.btnPay).performClick()
        val room = next(detail, CourseLivingActivity::class.java)
        waitUntil { MallServer.store.liveEntries.any { it["uid"] == 2L } }
        waitUntil { "欢迎大家" in texts(room.findViewById<RecyclerView>(R.id.rcvContent)) }
        room.findViewById<EditText>(R.id.etContent).setText("老师好")
        room.findViewById<View>(R.id.btnSend).performClick()
        waitUntil { "老师好" in comments() }
        waitUntil { others.any { "老师好" in it } }
        waitUntil { "老师好" in texts(room.findViewById<RecyclerView>(R.id.rcvContent)) }
        tap(room, "介绍")
        val intro = waitFor { room.findViewById<XcWebView>(R.id.webView) }.view as WebView
        // The introduction is loaded as HTML data, so it is checked through the last
        // loadDataWithBaseURL call that the WebView's shadow recorded.
        waitUntil { shadowOf(intro).lastLoadDataWithBaseURL?.data?.contains("免费公开课，欢迎提问。") == true }
        // Leaving the room reports the viewing to the log that entering opened.
        val entry = MallServer.store.liveEntries.single { it["uid"] == 2L }.apply { this["lastAt"] = "" }
        // lastAt is blanked before pausing and stopping the room, so the wait proves that leaving
        // wrote it.
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(room); callActivityOnStop(room) }
        waitUntil { entry["lastAt"] != "" }
    }
}
