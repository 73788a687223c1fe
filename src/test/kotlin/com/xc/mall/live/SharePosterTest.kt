package com.xc.mall.live

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.api.GoodService
import com.xc.mall.ui.live.activity.LivingTodoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import mallserver.MallServer
import org.robolectric.Shadows.shadowOf
import java.io.File

class SharePosterTest : LiveTest() {

    /** The live's share screen as user 2 opens it, once its QR code is drawn. */
    private fun poster(): LivingTodoActivity {
        login("13800000002")
        val good = GoodService.get().getNewGood(goodId).blockingFirst().data!!
        val poster = launch(LivingTodoActivity::class.java, Intent(app, LivingTodoActivity::class.java).putExtra("param_common_data", good)).get()
        waitUntil { poster.findViewById<ImageView>(R.id.ivCode).drawable != null }
        return poster
    }

    @Test
    fun theLivesPosterIsSavedWithItsQrCode() {
        val poster = poster()
        assertTrue("直播：春季养生公开课" in texts(poster))
        // After a denial the screen first says why it needs the storage.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        tap(poster, "保存图片")
        assertEquals(app.getString(R.string.sotrage_permission_reason), dialog(R.id.tvMsg).findViewById<TextView>(R.id.tvMsg)!!.text.toString())
        grantAll()
        // The device's picture folder, as a phone's shared storage holds it.
        val pictures = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        tap(poster, "保存图片")
        waitUntil { lastToast() == "保存成功" }
        assertEquals(1, pictures.listFiles()!!.count { it.name.startsWith("直播") && it.length() > 0 })
    }

    /** A live whose picture can't be had still goes to a WeChat chat, without a thumbnail. */
    @Test
    fun theLiveGoesToAWeChatChatWithoutItsPicture() {
        installWeChat()
        MallServer.store.good(goodId)["picUrl"] = "{base}gone.png"
        val poster = poster()
        tap(poster, "微信好友")
        val req = SendMessageToWX.Req().apply { fromBundle(toWeChat(poster).extras) }
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals(null, req.message.thumbData)
    }
}
