/*
 * Exercises the rules around the live room. The door checks a password and whether the course is
 * bought. While the viewer is inside, the host mutes and then removes them. The host's pause must
 * reach the viewer, and a vertical room before its start opens the course page. The store is
 * changed before each door opens, so that the door's checks see the change.
 */
package com.xc.mall.live

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.live.activity.CourseLivingFilterActivity
import com.xc.mall.ui.live.activity.CourseLivingNewActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RoomRulesTest : LiveTest() {

    @Test
    fun theDoorRefusesAWrongPasswordAndAnUnboughtCourse() {
        login("13800000002")
        MallServer.store.live(liveId)["password"] = "8888"
        val door = door()
        val error = door.findViewById<TextView>(R.id.tvError)
        // With a password set, the door shows the password error before anything is typed.
        waitUntil { error.text == "直播间密码错误" }
        door.findViewById<EditText>(R.id.etPassword).setText("1234")
        // The error is cleared by hand, so the next wait proves a new refusal for the wrong
        // password rather than the old message.
        error.text = ""
        door.findViewById<View>(R.id.btnEnter).performClick()
        waitUntil { error.text == "直播间密码错误" }
        door.findViewById<EditText>(R.id.etPassword).setText("8888")
        door.findViewById<View>(R.id.btnEnter).performClick()
        next(door, CourseLivingNewActivity::class.java)

        // With an empty password and a price of 9900, the course is unbought for this viewer, so
        // the door refuses with the purchase message.
        MallServer.store.live(liveId)["password"] = ""
        MallServer.store.good(goodId)["price"] = 9900L
        val closed = door().findViewById<TextView>(R.id.tvError)
        waitUntil { closed.text == "请先购买课程" }
        // Only the one successful entry is logged; the refused door adds none.
        assertEquals(1, MallServer.store.liveEntries.size)
    }

    @Test
    fun aMutedViewerCannotPostAndARemovedOneIsShownOut() {
        login("13800000002")
        val room = enterRoom()
        // Ban status 1 mutes the viewer. Status 2 removes them, which finishes the room and
        // returns them to the door with the removal message.
        asHost { changeUserBanStatus(liveId, 2, 1).blockingFirst() }
        waitFor { room.findViewById<EditText>(R.id.etInput) }.setText("在吗")
        tap(room, "发送")
        waitUntil { lastToast() == "您已被禁言" }
        // The muted post never reaches the store.
        assertTrue(comments().isEmpty())

        asHost { changeUserBanStatus(liveId, 2, 2).blockingFirst() }
        waitUntil { room.isFinishing }
        val door = next(room, CourseLivingFilterActivity::class.java)
        waitUntil { door.findViewById<TextView>(R.id.tvError).text == "您已被移出直播间" }
    }

    @Test
    fun theHostsPauseReachesTheViewer() {
        login("13800000002")
        val room = enterRoom()
        waitUntil { "直播中" in texts(room) }
        asHost { updateLiveStatus(liveId, 1).blockingFirst() }
        waitUntil { "主播暂时离开" in texts(room) }
        assertTrue("主播暂时离开一下\n马上回来～" in texts(room))
    }

    /** In a vertical room before its start, 课程详情 opens the course's page and leaves the room as it is. */
    @Test
    fun aVerticalRoomBeforeItsStartOpensTheCourse() {
        // proportionType 2 and a start an hour ahead (3,600,000 ms) make the room vertical and not
        // yet started.
        MallServer.store.live(liveId).apply { this["proportionType"] = 2L; this["start"] = System.currentTimeMillis() + 3_600_000L }
        login("13800000002")
        val room = enterRoom()
        val details = room.findViewById<View>(R.id.btnDetail)
        waitUntil { details.isShown }
        details.performClick()
        val page = next(room, GoodDetailActivity::class.java)
        assertEquals(goodId, page.intent.getLongExtra("param_good_id", 0))
        // flMain still holds exactly one fragment after the course page opens, so the room is left
        // as it was.
        assertEquals(1, room.supportFragmentManager.fragments.count { it.id == R.id.flMain })
    }
}
