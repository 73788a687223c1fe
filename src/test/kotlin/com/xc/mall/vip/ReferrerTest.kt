/*
 * Walks the 我的推荐人 dialog for 13900000009, a user with no referrer, through its search rules and a
 * binding. The binding writes referUid into that user's store row. Once 我的 has reloaded the user,
 * the same entry opens a different dialog, one with btnKnown, that shows the bound referrer.
 */
package com.xc.mall.vip

import android.view.View
import android.widget.EditText
import android.widget.TextView
import mallserver.MallServer
import com.xc.mall.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** 我的推荐人: a user without a referrer finds a member by phone or id and binds them; one with a referrer sees them. */
class ReferrerTest : VipTestBase() {

    @Test
    fun searchAndBindAReferrer() {
        val home = mine("13900000009")
        tap(home, "我的推荐人")
        val dialog = dialog(R.id.rlReferInfo)
        val status = dialog.findViewById<TextView>(R.id.tvSearchStatus)!!
        // Types a key, clicks search and waits until the status reads exactly as expected.
        fun search(key: String, shown: String) {
            dialog.findViewById<EditText>(R.id.etPhone)!!.setText(key)
            dialog.findViewById<View>(R.id.ivSearch)!!.performClick()
            waitUntil { status.text.toString() == shown }
        }
        // Searching for oneself, an unknown phone, an unknown id and a non-member each give their
        // own status.
        search("13900000009", "不能填写自己为推荐人")
        search("13600000000", "未找到该用户")
        search("x404", "未找到该用户")
        search("13800000002", "该用户还不是会员，无法成为推荐人")
        // A found member shows the info row rather than a status line, so this search waits for
        // that row instead.
        dialog.findViewById<EditText>(R.id.etPhone)!!.setText("X1")
        dialog.findViewById<View>(R.id.ivSearch)!!.performClick()
        waitUntil { dialog.findViewById<View>(R.id.rlReferInfo)!!.isShown }
        assertEquals("林老师", dialog.findViewById<TextView>(R.id.tvSearchName)!!.text.toString())
        tap(dialog.window!!.decorView, "确定")
        waitUntil { lastToast() == "绑定成功" }
        // The server bound user 1, whom the dialog showed as 林老师.
        assertEquals(1L, MallServer.store.userByPhone("13900000009")!!["referUid"])
        // Once 我的 has reloaded the user, the referrer shows instead of the search.
        val info = waitFor {
            // Tapped again each pass, since taps before the reload still open the search dialog.
            tap(home, "我的推荐人")
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btnKnown) != null }
        }
        waitUntil { "林老师" in texts(info.window!!.decorView) && "13800000001" in texts(info.window!!.decorView) }
    }
}
