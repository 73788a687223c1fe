package com.xc.mall.live

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.xc.mall.R
import mallserver.MallServer
import com.xc.mall.util.onlineShowUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class LiveRoomTest : LiveTest() {

    @Test
    fun enterTheRoomPastTheWifiWarningAndChooseALine() {
        login("13800000002")
        val room = enterRoom()
        // Entering logs an entry for the viewer's uid on the server before the warning is checked.
        waitUntil { MallServer.store.liveEntries.any { it["uid"] == 2L } }
        waitUntil { "您正在使用非WiFi网络\n继续播放将产生流量费用" in texts(room) }
        tap(room, "继续播放")
        waitUntil { "线路1" in texts(room) }
        tap(room, "线路1")
        val popup = org.robolectric.Shadows.shadowOf(app).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.rbLine2)!!.performClick()
        waitUntil { "线路2" in texts(room) }
        screenshot(room, "live-new-room")
    }

    @Test
    fun theRoomsLinkIsCopiedFromItsShare() {
        login("13800000002")
        val room = enterRoom()
        waitUntil { "直播：春季养生公开课" in texts(room) }
        room.findViewById<View>(R.id.ivHeadShare).performClick()
        // The wait is for a dialog that is showing, because a loading dialog may be the latest one
        // at first.
        tap(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView, "复制链接")
        waitUntil { lastToast() == "复制成功" }
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(onlineShowUrl(liveId, 1061, goodId), clip.primaryClip!!.getItemAt(0).text.toString())
    }
}
