/*
 * Takes the host, signed in as the live's owner, through creating a live from the live list. The
 * host fills in the title and content, the video option, start and end times, orientation and a
 * cover picture. The test then checks the preview and the server's new goods record. The wheel
 * dialogs are confirmed in the order their rows are tapped, because pickInDialog always works on
 * the latest dialog.
 */
package com.xc.mall.live

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.xc.mall.R
import com.xc.mall.ui.live.activity.CreateLiveGoodActivity
import com.xc.mall.ui.live.activity.LivePushPreviewGoodActivity
import com.xc.mall.ui.live.activity.LivingGoodListActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HostLiveTest : LiveTest() {

    @Test
    fun createALiveWithItsCover() {
        login("13800000001")
        val list = launch(LivingGoodListActivity::class.java, Intent(app, LivingGoodListActivity::class.java)).get()
        waitUntil { "直播：春季养生公开课" in texts(list) }
        tap(list, "创建直播")
        val create = next(list, CreateLiveGoodActivity::class.java)
        create.findViewById<EditText>(R.id.etTitle).setText("周末读书会")
        create.findViewById<EditText>(R.id.etContent).setText("一起读一本书")
        create.findViewById<View>(R.id.llVideo).performClick()
        create.findViewById<View>(R.id.rlStart).performClick()
        // One tap is followed by two confirmations: the first leaves the wheels as they are, and
        // the second turns wpHour to position 1, or 23 for the end, before confirming.
        pickInDialog()
        pickInDialog(R.id.wpHour, 1)
        create.findViewById<View>(R.id.rlEnd).performClick()
        pickInDialog()
        pickInDialog(R.id.wpHour, 23)
        create.findViewById<View>(R.id.rlOrientation).performClick()
        pickInDialog()
        pickPicture(create, R.id.ivChoose)
        waitUntil { create.findViewById<View>(R.id.btnNext).isEnabled }
        create.findViewById<View>(R.id.btnNext).performClick()
        val preview = next(create, LivePushPreviewGoodActivity::class.java)
        waitUntil { "周末读书会" in texts(preview) }
        val good = MallServer.store.goods.single { it["name"] == "周末读书会" }
        // The cover went through the server's upload, so the stored picture address contains
        // /upload/.
        assertTrue(good["picUrl"].toString().contains("/upload/"))
        // The first preview text ending in :00 is taken as the start time; hour position 1 shows
        // as 01:00.
        assertEquals("01:00", texts(preview).first { it.endsWith(":00") })
        screenshot(preview, "live-preview")
    }
}
