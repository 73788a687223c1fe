/*
 * Plays the host's side of the new live room: quick phrases, showcase posting and a held-down
 * voice message. It also covers the admin panels for banning, ranking, questionnaires, coupons and
 * pausing. Results are read from the test server's store and from toasts, because most actions are
 * network calls that are answered off the test thread.
 */
package com.xc.mall.live

import android.view.MotionEvent
import android.view.View
import java.io.File
import com.xc.mall.R
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HostRoomTest : LiveTest() {

    @Test
    fun phrasesShowcaseAndAVoiceMessage() {
        // A showcase good is put up through the host's own call before the room opens, so the
        // showcase panel has one to post.
        asHost { upShowcase(liveId, 601).blockingFirst() }
        login("13800000001")
        grantAll()
        val room = enterRoom()
        tap(room, "常用语")
        tap(room, "欢迎来到直播间")
        waitUntil { "欢迎来到直播间" in comments() }
        tap(room, "橱窗")
        tap(room, "有机绿茶礼盒")
        // Posting a showcase good is stored as a comment of type 6.
        waitUntil { MallServer.store.liveComments.any { it["commentType"] == 6 } }

        val voice = room.findViewById<View>(R.id.tvVoice)
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        waitUntil { texts(room).any { it.startsWith("正在录音") } }
        // The microphone's part: what it recorded goes to the file the recorder writes.
        val fragment = room.temp!!
        val presenter = fragment.presenter
        // The recorder's path is a private field, read by reflection. Writing 64 bytes there gives
        // the upload a file that is not empty.
        File(presenter.javaClass.getDeclaredField("audioPath").apply { isAccessible = true }.get(presenter) as String).writeBytes(ByteArray(64))
        // The press is held a little over a second before release; the clip is then expected as an
        // uploaded type 9 comment.
        Thread.sleep(1100)
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val clip = waitFor { MallServer.store.liveComments.firstOrNull { it["commentType"] == 9 } }
        assertTrue(clip["content"].toString().contains("/upload/"))
        waitUntil { "[语音] 点击播放 (未听)" in texts(room) }
    }

    @Test
    fun manageTheAudienceRankingQuestionnairesCouponsAndStatus() {
        asUser("13800000002") { enterLive(liveId).blockingFirst() }
        login("13800000001")
        val room = enterRoom()
        tap(room, "管理")
        tap(room, "禁言")
        waitUntil { lastToast() == "已禁言 小周" }
        // Bans are keyed by live id and user id, and 1 is the value the mute stores.
        assertEquals(1, MallServer.store.bans[liveId to 2L])
        tap(room, "已禁言")
        tap(room, "解除")
        waitUntil { MallServer.store.bans.isEmpty() }

        tap(room, "排行榜")
        waitUntil { texts(room).any { it.startsWith("1. 小周") } }
        tap(room, "问卷")
        tap(room, "发送")
        waitUntil { lastToast() == "问卷已发送" }
        // A sent questionnaire is stored as a type 5 comment with content 1, its id. A coupon is
        // stored the same way as type 3.
        waitUntil { MallServer.store.liveComments.any { it["commentType"] == 5 && it["content"] == "1" } }
        tap(room, "已发问卷")
        waitUntil { texts(room).any { it.startsWith("课程满意度调查") } }
        tap(room, "优惠券")
        tap(room, "发送")
        waitUntil { lastToast() == "优惠券已发送" }
        assertTrue(MallServer.store.liveComments.any { it["commentType"] == 3 && it["content"] == "1" })

        tap(room, "暂停直播")
        // Pausing sets status 1, and the room shows the host-away notice.
        waitUntil { MallServer.store.liveStatus[liveId] == 1 }
        waitUntil { "主播暂时离开" in texts(room) }
    }
}
