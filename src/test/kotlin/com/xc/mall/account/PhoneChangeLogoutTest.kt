/*
 * Covers the two-step phone change on ModifyPhoneVerifyActivity, plus logging out and switching
 * account from the profile screen. Results are checked in three places: MallServer's store, the
 * in-memory UserSession and the stored UserStore. profile() signs in as uid 2 (13800000002), keeps
 * HomeActivity in home so the logout test can check it finishes, and opens 账号设置. The send button
 * stays off, so codes are requested through the screen's presenter and read back with
 * MallServer.codeFor. verifiedOldPhone() passes the first step and leaves the screen on its
 * second, where the phone field is editable and the button reads 完成.
 */
package com.xc.mall.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.common.UserStore
import com.xc.mall.R
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.ModifyPhoneVerifyActivity
import com.xc.mall.ui.mine.activity.MyInfoManageActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import user.session.UserSession

/** Change the phone (old phone's code, then the new one's), log out, switch account. */
class PhoneChangeLogoutTest : AccountTestBase() {
    /**
     * Only set by profile(); a test that reads it without calling profile() first fails on the
     * uninitialised lateinit.
     */
    private lateinit var home: HomeActivity

    private fun profile(): MyInfoManageActivity {
        login("13800000002")
        home = mine()
        tap(home, "账号设置")
        return next(home, MyInfoManageActivity::class.java)
    }

    private fun codeFor(screen: ModifyPhoneVerifyActivity, phone: String): String {
        screen.presenter.sendCode(phone, 86)
        // waitFor keeps trying until the server has issued a code for that phone and returns the
        // code.
        return waitFor { MallServer.codeFor(phone) }
    }

    private fun verifiedOldPhone(): ModifyPhoneVerifyActivity {
        val info = profile()
        tap(info, "手机号")
        val modify = next(info, ModifyPhoneVerifyActivity::class.java)
        // The first step shows the signed-in phone and locks the field, so only the current number
        // can be verified.
        assertEquals("13800000002", text(modify, R.id.etPhone))
        assertFalse(modify.findViewById<EditText>(R.id.etPhone)!!.isEnabled)
        assertFalse(modify.findViewById<TextView>(R.id.tvSendCode)!!.isEnabled)  // the blank regex refuses the number
        modify.presenter.bindPhone("13800000002", codeFor(modify, "13800000002"), 86)
        waitUntil { lastToast() == "验证通过" }
        // Passing the first step turns the button from 下一步 to 完成; the back-press test shows 下一步
        // returning.
        assertEquals("完成", text(modify, R.id.btnLogin))
        screenshot(modify, "modify-phone")
        assertTrue(modify.findViewById<EditText>(R.id.etPhone)!!.isEnabled)
        return modify
    }

    @Test
    fun changeThePhone() {
        val modify = verifiedOldPhone()
        modify.presenter.changePhone("13900000003", codeFor(modify, "13900000003"), 86)
        waitUntil { modify.isFinishing }
        assertEquals("更换手机号成功", lastToast())
        assertEquals("13900000003", MallServer.store.user(2)["phone"])
        // The change must reach both the server's user record and the session's user.
        assertEquals("13900000003", UserSession.user!!.phone)
    }

    @Test
    fun aNewPhoneOfAnotherAccountIsRefusedAndBackReturnsToTheOldPhone() {
        val modify = verifiedOldPhone()
        // 13800000001 is another account's phone (uid 1 in the switch test); 123456 is not a code
        // from the server.
        type(modify, R.id.etPhone, "13800000001")
        type(modify, R.id.etCode, "123456")
        modify.presenter.changePhone("13800000001", "123456", 86)
        // The refusal opens a dialog holding tvExit; choosing its cancel empties both fields and
        // leaves the server's phone as it was.
        dialog(R.id.tvExit).findViewById<View>(R.id.tvCancel)!!.performClick()
        assertEquals("", text(modify, R.id.etPhone))
        assertEquals("", text(modify, R.id.etCode))
        assertEquals("13800000002", MallServer.store.user(2)["phone"])
        // Back on the second step returns to the first step with the old phone instead of closing
        // the screen.
        modify.onBackPressed()
        assertEquals("下一步", text(modify, R.id.btnLogin))
        assertEquals("13800000002", text(modify, R.id.etPhone))
        assertFalse(modify.isFinishing)
    }

    @Test
    fun logOutClearsTheUserAndReturnsToLogin() {
        val info = profile()
        tap(info, "退出登录")
        assertNull(UserSession.user)
        assertNull(UserSession.token)
        // Logging out finishes both the home screen kept by profile() and the profile screen.
        assertTrue(home.isFinishing && info.isFinishing)
        next(info, LoginActivity::class.java)
        // The next start finds no stored user either.
        assertNull(UserStore.getUser())
        assertNull(UserStore.getToken())
    }

    @Test
    fun switchAccountOpensLoginAndTheNewLoginReplacesTheUser() {
        val info = profile()
        tap(info, "切换账号")
        val login = next(info, LoginActivity::class.java)
        // Opening the login screen by switching does not sign out: the session still holds uid 2
        // until the new login succeeds.
        assertEquals(2L, UserSession.user!!.uid)
        login.presenter.sendCode("13800000001", 86)
        login.presenter.loginPhoneAndCode("13800000001", waitFor { MallServer.codeFor("13800000001") }, 86)
        waitUntil { login.isFinishing }
        assertEquals(1L, UserSession.user!!.uid)
    }
}
