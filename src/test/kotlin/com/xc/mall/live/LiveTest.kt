package com.xc.mall.live

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.aigestudio.wheelpicker.WheelPicker
import org.robolectric.Shadows.shadowOf
import java.io.File
import android.content.Intent
import android.view.View
import com.xc.mall.R
import com.xc.mall.api.LiveService
import com.xc.mall.testing.MallTest
import org.robolectric.shadows.ShadowDialog
import user.session.UserSession
import com.xc.mall.ui.live.activity.CourseLivingFilterActivity
import com.xc.mall.ui.live.activity.CourseLivingNewActivity
import mallserver.MallServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.Collections

/** Live room 301 of the live course 106, hosted by user 1. */
abstract class LiveTest : MallTest() {
    val liveId = 301L
    val goodId = 106L

    /** Taps the shown view with this text, or its nearest clickable parent. */
    fun tap(root: View, text: String) {
        var v: View = waitFor { find(root, text) }
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
    }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    /** The room's door, as a link into the live opens it; it lets the signed-in user in. */
    fun door(goodId: Long = this.goodId): CourseLivingFilterActivity =
        launch(CourseLivingFilterActivity::class.java, Intent(app, CourseLivingFilterActivity::class.java).putExtra("param_good_id", goodId)).get()

    fun enterRoom(): CourseLivingNewActivity = next(door(), CourseLivingNewActivity::class.java)

    /** Another client in the room: what the server relays to it. */
    fun otherClient(liveId: Long = this.liveId): MutableList<String> {
        val got = Collections.synchronizedList(mutableListOf<String>())
        OkHttpClient().newWebSocket(Request.Builder().url(MallServer.url!!.replaceFirst("http", "ws") + "ws/live/$liveId").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    got.add(text)
                }
            })
        waitUntil { got.isNotEmpty() }
        return got
    }

    /** Another user's part, played through that user's own calls while the user here stays signed in. */
    fun asUser(phone: String, block: LiveService.() -> Unit) {
        val here = UserSession.user to UserSession.token
        login(phone)
        LiveService.getInstance().block()
        UserSession.user = here.first
        UserSession.token = here.second
    }

    fun asHost(block: LiveService.() -> Unit) = asUser("13800000001", block)

    /** The host posts to the room: a text, or a coupon (3), red envelope (4) or questionnaire (5) by its id. */
    fun hostPosts(type: Int, content: String) = asHost { sendComment(goodId, liveId, content, type, null, null, false).blockingFirst() }

    /** Confirms the question shown last, once it is up (a loading dialog may come first). */
    fun confirmDialog() = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnConfirm) }.performClick()

    /** Confirms the wheel dialog shown last, after turning its wheel (if given) to a position. */
    fun pickInDialog(wheel: Int? = null, position: Int = 0) {
        val dialog = ShadowDialog.getLatestDialog()
        wheel?.let { dialog.findViewById<WheelPicker>(it)!!.selectedItemPosition = position }
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
    }

    /** The user allows the camera, microphone and storage. */
    fun grantAll() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)

    /** Taps the picture button, then plays the system picker the screen opened: it answers with a picture file. */
    fun pickPicture(activity: Activity, button: Int) {
        grantAll()
        activity.findViewById<View>(button)!!.performClick()
        val asked = waitFor { shadowOf(activity).nextStartedActivityForResult }
        shadowOf(activity).nextStartedActivity
        val file = File(app.cacheDir, "cover.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    fun comments() = synchronized(MallServer) { MallServer.store.liveComments.map { it["content"] } }
}
