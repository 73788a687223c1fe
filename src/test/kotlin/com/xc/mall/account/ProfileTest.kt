/*
 * Exercises the profile screen, MyInfoManageActivity, and the card screen, checking each edit in
 * MallServer's store for uid 2. profile() signs in and waits until the shown nickname matches the
 * server's, so every edit starts from a loaded profile. Screens started for a result do not answer
 * by themselves under Robolectric. answer() therefore copies the child's result code and intent
 * back into the parent, and the pick intent is answered directly with a PNG written to the cache.
 * The avatar test then follows the cropped image into the store's uploads and decodes it to check
 * its size.
 */
package com.xc.mall.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.xc.mall.R
import com.xc.mall.ui.base.EditSingleActivity
import com.xc.mall.ui.mine.activity.MyCardActivity
import com.xc.mall.ui.mine.activity.MyInfoManageActivity
import com.yalantis.ucrop.UCropActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Profile: user info, nickname, gender, city, avatar (picked, cropped, uploaded), and the card. */
class ProfileTest : AccountTestBase() {

    private fun profile(): MyInfoManageActivity {
        login("13800000002")
        val home = mine()
        tap(home, "账号设置")
        return next(home, MyInfoManageActivity::class.java).also { info ->
            waitUntil { text(info, R.id.tvNickname) == MallServer.store.user(2)["nickname"] }
        }
    }

    /** Hands the activity's answer back to the one that started it for a result. */
    private fun answer(from: Activity, child: Activity) =
        shadowOf(from).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    @Test
    fun editNicknameGenderAndCity() {
        val info = profile()
        assertEquals("13800000002", text(info, R.id.tvPhone))
        tap(info, "昵称")
        val edit = next(info, EditSingleActivity::class.java)
        type(edit, R.id.etInput, "小明_2")
        tap(edit, "保存")
        // The nickname screen only returns a result; once answer() delivers it, the profile screen
        // saves it, which the wait below detects on the server.
        answer(info, edit)
        waitUntil { MallServer.store.user(2)["nickname"] == "小明_2" }
        assertEquals("小明_2", text(info, R.id.tvNickname))
        tap(info, "性别")
        // Wheel position 1 is 女, which the server stores as gender 1.
        turn(dialog(R.id.wpChoices), R.id.wpChoices, 1)
        dialog(R.id.wpChoices).findViewById<View>(R.id.tvConfirm)!!.performClick()
        waitUntil { MallServer.store.user(2)["gender"]?.toString() == "1" }
        assertEquals("女", text(info, R.id.tvGender))
        tap(info, "所在地")
        // Confirming the untouched picker takes the first entries, 北京市 as both province and city,
        // and tvLoc joins them with a space.
        dialog(R.id.wpProvince).findViewById<View>(R.id.tvConfirm)!!.performClick()
        waitUntil { MallServer.store.user(2)["city"] == "北京市" }
        assertEquals("北京市", MallServer.store.user(2)["province"])
        assertEquals("北京市 北京市", text(info, R.id.tvLoc))
        screenshot(info, "profile")
    }

    @Test
    fun pickCropAndUploadAnAvatar() {
        val info = profile()
        // Both permissions are granted before the tap, so the avatar flow runs with them held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(info, "头像")
        // The pick is a system ACTION_GET_CONTENT request; the test answers it with a red 300 by
        // 200 PNG.
        val pick = waitFor { shadowOf(info).nextStartedActivity }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val photo = File(app.cacheDir, "photo.png")
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Answering the crop screen with its own result sends the cropped file on to the upload.
        answer(info, next(info, UCropActivity::class.java))
        // The upload lands in the user's avatar folder, and the server keeps it as the avatar.
        val avatar = waitFor { MallServer.store.user(2)["avatar"] as String? }
        // The stored avatar starts with the {base}upload/ template; the part after it is the key
        // into the store's uploads.
        val key = avatar.substringAfter("{base}upload/")
        assertTrue(avatar, key.startsWith("avatar/2/"))
        // Each upload is a pair whose second part holds the file's bytes.
        val bytes = MallServer.store.uploads[key]!!.second
        val picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(200, picture.width)
        // The 300 by 200 photo comes back 200 by 200, so the crop output is square at the shorter
        // side.
        assertEquals(200, picture.height)
    }

    @Test
    fun editTheCard() {
        login("13800000002")
        // The card screen is launched directly rather than reached through 我的.
        val card = launch(MyCardActivity::class.java).get()
        waitUntil { card.findViewById<EditText>(R.id.etPhone)!!.text.toString() == "13800000002" }
        screenshot(card, "card")
        type(card, R.id.etWechat, "wx_xm")
        // isChecked is set directly instead of clicking the switch.
        card.findViewById<SwitchCompat>(R.id.swPublic)!!.isChecked = true
        card.findViewById<View>(R.id.btnSave)!!.performClick()
        waitUntil { card.isFinishing }
        // Cards are kept per uid as a Long key, so 2L and not 2.
        val saved = MallServer.store.cards[2L]!!
        assertEquals("wx_xm", saved["wxNumber"])
        assertEquals(true, saved["isPublic"])
    }
}
