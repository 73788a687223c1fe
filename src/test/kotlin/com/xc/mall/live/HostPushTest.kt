/*
 * Covers the host's two live screens. The preview screen has a share poster, an edit action and an
 * off-sale action. The push screen has a control row, viewer chat and an end step. Each step waits
 * on something the app shows or on the test server's store, because network calls and socket
 * relays finish off the test thread. Dialog actions are tapped in the latest dialog's window, so
 * each tap has to follow the tap that opened that dialog. A second websocket client, and calls
 * made as another user, play the audience.
 */
package com.xc.mall.live

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowInstrumentation
import com.xc.mall.ui.live.activity.LivingPushActivity
import com.xc.mall.ui.live.activity.LivingPushEndActivity
import org.robolectric.shadows.ShadowDialog
import com.xc.mall.R
import com.xc.mall.ui.live.activity.CreateLiveGoodActivity
import com.xc.mall.ui.live.activity.LivePushPreviewGoodActivity
import com.xc.mall.ui.live.activity.LivingGoodListActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.tencent.rtmp.TXLivePusher
import org.junit.Assert.assertTrue
import org.junit.Test

class HostPushTest : LiveTest() {

    /**
     * Signs in as the host and opens the live list, returning only once the live's row has loaded
     * so that taps can find it.
     */
    private fun hostList(): LivingGoodListActivity {
        login("13800000001")
        val list = launch(LivingGoodListActivity::class.java, Intent(app, LivingGoodListActivity::class.java)).get()
        waitUntil { "直播：春季养生公开课" in texts(list) }
        return list
    }

    @Test
    fun previewPosterEditAndOffSale() {
        val list = hostList()
        tap(list, "直播：春季养生公开课")
        val preview = next(list, LivePushPreviewGoodActivity::class.java)
        waitUntil { "主讲老师在线答疑" in texts(preview) }
        tap(preview, "分享")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "生成海报")
        val poster = ShadowDialog.getLatestDialog()
        // The poster dialog is ready once its QR code image has a drawable.
        waitUntil { poster.findViewById<ImageView>(R.id.ivQrCode)!!.drawable != null }
        poster.dismiss()

        tap(preview, "更多")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "编辑")
        val edit = next(preview, CreateLiveGoodActivity::class.java)
        edit.findViewById<EditText>(R.id.etTitle).setText("直播：春季养生课")
        edit.findViewById<View>(R.id.btnNext).performClick()
        waitUntil { edit.isFinishing }
        // The preview is resumed by hand, as returning from the edit screen would, so it reloads
        // and shows the new title.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(preview)
        waitUntil { "直播：春季养生课" in texts(preview) }

        tap(preview, "更多")
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "下架")
        waitUntil { preview.isFinishing }
        // Taking the live off sale finishes the preview and sets offSale on the goods record.
        assertEquals(true, MallServer.store.good(goodId)["offSale"])
    }

    @Test
    fun pushTheLiveWithMessagesCameraMuteAndEnd() {
        // otherClient returns only after the server has sent it something, so it is already
        // connected when the status changes.
        val viewer = otherClient()
        login("13800000001")
        grantAll()
        val push = launch(LivingPushActivity::class.java, Intent(app, LivingPushActivity::class.java).putExtra("param_common_data", liveId)).get()
        val guide = push.findViewById<View>(R.id.includeHorizontal)
        waitUntil { guide.isShown }
        // The includeHorizontal guide is tapped twice to get past it before the controls are used.
        repeat(2) { guide.performClick() }
        val operate = push.findViewById<RecyclerView>(R.id.rcvOperate)
        // control(i) waits until the row has bound position i and returns that item's view.
        // Controls are found by index, so reordering the row changes which control each step taps.
        fun control(i: Int) = waitFor { operate.findViewHolderForAdapterPosition(i)?.itemView }
        // The first tap on control 3 starts the stream: the viewer receives liveStatus 0, and the
        // store records 0.
        control(3).performClick()
        waitUntil { viewer.any { it.contains("\"liveStatus\":0") } }
        assertEquals(0, MallServer.store.liveStatus[liveId])
        // A tap pauses the stream, the next one resumes it.
        val pusher = LivingPushActivity::class.java.getDeclaredField("txPusher").apply { isAccessible = true }.get(push) as TXLivePusher
        // The pusher is read from the activity's private field so the real stream can be checked.
        // The next taps alternate: first status 1 with the pusher stopped, then 0 with it pushing
        // again.
        control(3).performClick()
        waitUntil { MallServer.store.liveStatus[liveId] == 1 }
        assertFalse(pusher.isPushing)
        control(3).performClick()
        waitUntil { MallServer.store.liveStatus[liveId] == 0 }
        assertTrue(pusher.isPushing)
        control(0).performClick()
        control(2).performClick()
        // Of the taps on controls 0 and 2, only control 2's result is checked, through the
        // activated state of its logo.
        assertTrue(control(2).findViewById<View>(R.id.ivLogo)!!.isActivated)

        // The comment is sent as the viewer, after entering the live, and the host session is then
        // restored. The message therefore reaches the push screen's list through the server.
        asUser("13800000002") {
            enterLive(liveId).blockingFirst()
            sendComment(goodId, liveId, "老师声音小了", 1, null, null, false).blockingFirst()
        }
        waitUntil { "老师声音小了" in texts(push.findViewById<RecyclerView>(R.id.rcvMsg)) }

        // Back asks before leaving. Confirming ends the live with status 2 and opens the end
        // screen, whose number field reads 1.
        push.onBackPressed()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "结束直播")
        val end = next(push, LivingPushEndActivity::class.java)
        waitUntil { end.findViewById<TextView>(R.id.tvNum).text == "1" }
        assertEquals(2, MallServer.store.liveStatus[liveId])
    }
}
