/*
 * Covers what a viewer takes from the room's posts. The host posts a coupon (type 3, id 1), a red
 * envelope (type 4, id 501) or a questionnaire (type 5, id 1) before the viewer enters, so each
 * post is already in the room's history.
 */
package com.xc.mall.live

import android.widget.EditText
import com.xc.mall.R
import com.xc.mall.ui.live.activity.DoQuestionnaireActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RoomGiftsTest : LiveTest() {

    @Test
    fun takeTheRoomsCouponAndRedEnvelope() {
        login("13800000002")
        hostPosts(3, "1")
        hostPosts(4, "501")
        val room = enterRoom()
        tap(room, "[优惠券] 点击领取")
        // Claiming the coupon asks first. Confirming adds a user coupon for uid 2 and coupon 1.
        confirmDialog()
        waitUntil { lastToast() == "领取成功" }
        assertTrue(MallServer.store.userCoupons.any { it["uid"] == 2L && it["couponId"] == 1L })
        tap(room, "[红包] 点击领取")
        waitUntil { lastToast()?.startsWith("已领到红包") == true }
        assertEquals(1, MallServer.store.envelopesTaken.count { it["uid"] == 2L })
    }

    @Test
    fun answerTheHostsQuestionnaire() {
        login("13800000002")
        hostPosts(5, "1")
        val room = enterRoom()
        tap(room, "[问卷] 点击填写")
        val sheet = next(room, DoQuestionnaireActivity::class.java)
        tap(sheet, "A. 满意")
        tap(sheet, "提交")
        // Submitting with one of the two questions answered is refused with a toast, and the sheet
        // stays open.
        assertEquals("请回答全部问题", lastToast())
        waitFor { sheet.getRecyclerView().findViewById<EditText>(R.id.etAnswer) }.setText("营养学")
        tap(sheet, "提交")
        waitUntil { sheet.isFinishing }
        // Answers are stored by question id: a choice as its letter and a text answer as typed.
        assertEquals(mapOf("9001" to "A", "9002" to "营养学"), MallServer.store.questionnaireAnswers.single { it["uid"] == 2L }["answers"])
    }
}
