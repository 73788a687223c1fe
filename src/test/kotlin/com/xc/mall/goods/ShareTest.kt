/*
 * Tests two share paths. The goods page's share sheet either copies the link or hands a chat share
 * to the WeChat SDK. A host's goods preview adds a poster target, and a long press saves that
 * poster to the phone's pictures. Each result is read where it lands: the clipboard, the intent
 * started toward WeChat's package, or the pictures folder.
 */
package com.xc.mall.goods

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.xc.mall.R
import com.xc.mall.util.goodsDetailUrl
import com.xc.mall.ui.live.activity.LivePushPreviewGoodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ShareTest : GoodsTest() {
    /** The goods page's share button offers WeChat and the link: a link is copied, a chat share ends at the SDK's request. */
    @Test
    fun goodsLinkIsCopiedOrSentToAWeChatChat() {
        installWeChat()
        val d = detail(101)
        // Reopens the share sheet for each pick and waits until its three targets are bound, then
        // taps one. Position 2 copies the link and position 0 shares to a chat.
        fun pick(position: Int) {
            d.findViewById<View>(R.id.tv_right_header).performClick()
            val targets = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcvContent)!!
            waitUntil { advance(50); texts(targets) == listOf("微信好友", "朋友圈", "复制链接") }
            tap(targets, position)
        }
        pick(2)
        waitUntil { lastToast() == "复制成功" }
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(goodsDetailUrl(101), clip.primaryClip!!.getItemAt(0).text.toString())
        pick(0)
        // Drains started intents until one is addressed to WeChat's package, skipping any other
        // start. waitFor retries while none is found yet.
        val intent = waitFor { generateSequence { shadowOf(d).nextStartedActivity }.firstOrNull { it.component?.packageName == "com.tencent.mm" } }
        // Rebuilds the SDK request from the intent's extras so its scene, title and link can be
        // checked.
        val req = SendMessageToWX.Req().apply { fromBundle(intent.extras) }
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("每天十分钟学理财", req.message.title)
        assertEquals(goodsDetailUrl(101), (req.message.mediaObject as WXWebpageObject).webpageUrl)
    }

    /** A host's goods poster carries the share QR code; long-pressed, it is saved to the phone's pictures. */
    @Test
    fun goodsPosterIsSavedToThePictures() {
        login("13800000001")
        // Granted before the save, which writes to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The phone has its pictures folder.
        File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).mkdirs()
        val preview = launch(LivePushPreviewGoodActivity::class.java, Intent(app, LivePushPreviewGoodActivity::class.java).putExtra("param_common_data", 106L)).get()
        waitUntil { preview.good != null }
        preview.findViewById<View>(R.id.btnShare).performClick()
        val targets = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcvContent)!!
        waitUntil { advance(50); texts(targets) == listOf("微信好友", "朋友圈", "复制链接", "生成海报") }
        tap(targets, 3)
        val poster = ShadowDialog.getLatestDialog()
        // The long press comes only once the QR code image is set on the poster.
        waitUntil { poster.findViewById<ImageView>(R.id.ivQrCode)!!.drawable != null }
        poster.findViewById<View>(R.id.mCard)!!.performLongClick()
        waitUntil { lastToast() == "已保存至手机" }
        // Exactly one picture is saved, and its name starts with the goods id, 106.
        assertTrue(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).list()!!.single().startsWith("106"))
    }
}
