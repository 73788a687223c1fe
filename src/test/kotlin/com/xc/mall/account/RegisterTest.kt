/*
 * Covers registration from the login screen, the refusal of an already registered phone, and
 * registration under a referrer on NewInviteActivity. The phone and code buttons stay disabled, so
 * codes are sent through the presenters or straight through LoginService, and then read back from
 * MallServer. invite() opens the referrer screen with the phone, code and area code as extras.
 * Confirming there registers the account and links it to the referrer found by the search field.
 * The refusal test checks three messages in order and that no account exists for the phone
 * afterwards.
 */
package com.xc.mall.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.login.NewInviteActivity
import com.xc.mall.ui.login.RegisterActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import user.session.UserSession

/** Register with phone and code, optionally under a referrer. The blank phone regexes keep the buttons off, so the presenters send. */
class RegisterTest : AccountTestBase() {
    /**
     * Each test registers or tries to register this number.
     */
    private val phone = "13700000007"

    private fun sentCode(): String {
        // blockingFirst waits for the server's answer, so the code is in MallServer before it is
        // read and passed to NewInviteActivity.
        unnamed.LoginService.createService().sendCode(phone, 86).blockingFirst()
        return MallServer.codeFor(phone)!!
    }

    @Test
    fun registerFromTheLoginScreen() {
        val home = startAtHome()
        tab(home, 3)
        val login = next(home, LoginActivity::class.java)
        tap(login, "注册账号")
        val register = next(login, RegisterActivity::class.java)
        type(register, R.id.etPhone, phone)
        // A typed phone and code still leave both buttons off, as the asserts below check.
        type(register, R.id.etCode, "123456")
        screenshot(register, "register")
        assertFalse(register.findViewById<TextView>(R.id.tvSendCode)!!.isEnabled)
        assertFalse(register.findViewById<View>(R.id.btnRegister)!!.isEnabled)
        register.presenter.sendCode(phone, 86)
        waitUntil { MallServer.codeFor(phone) != null }
        register.presenter.registerPhone(phone, MallServer.codeFor(phone)!!, 86)
        waitUntil { register.isFinishing }
        assertEquals("注册成功", lastToast())
        // A successful registration also closes the login screen underneath.
        assertTrue(login.isFinishing)
        assertEquals(phone, UserSession.user!!.phone)
        assertEquals(phone, MallServer.store.user(UserSession.user!!.uid)["phone"])
    }

    @Test
    fun aRegisteredPhoneIsSentToLogin() {
        val register = launch(RegisterActivity::class.java).get()
        // 13800000002 already has an account; the server answers with the already-registered
        // message and no session is created.
        register.presenter.registerPhone("13800000002", "123456", 86)
        waitUntil { lastToast() == "该手机号已注册，请直接登录" }
        assertNull(UserSession.user)
    }

    /**
     * The three extras carry what registration needs, so the referrer screen can register on
     * confirm without asking again.
     */
    private fun invite(code: String) = launch(NewInviteActivity::class.java, Intent(app, NewInviteActivity::class.java)
        .putExtra("param_common_data", phone).putExtra("param_code", code).putExtra("param_type", 86)).get()

    @Test
    fun registerUnderAReferrerFoundByPhone() {
        val invite = invite(sentCode())
        type(invite, R.id.etSearch, "13800000001")
        invite.findViewById<View>(R.id.btnConfirm)!!.performClick()
        waitUntil { invite.isFinishing }
        assertEquals("注册成功", lastToast())
        val me = MallServer.store.user(UserSession.user!!.uid)
        // The referrer's phone 13800000001 resolves to uid 1, stored as referUid on the new
        // account, and uid 1 receives an invitation notice.
        assertEquals(1L, me["referUid"])
        assertTrue(MallServer.store.notices.any { it["uid"] == 1L && (it["content"] as String).endsWith("通过您的邀请注册了") })
        assertEquals(HomeActivity::class.java.name, shadowOf(invite).nextStartedActivity.component?.className)
    }

    @Test
    fun aReferrerMustBeGivenFoundAndNotOneself() {
        val invite = invite(sentCode())
        // The first two refusals come before any request, since their toasts are checked at once;
        // the unknown phone needs the server's answer, so it is waited for.
        invite.findViewById<View>(R.id.btnConfirm)!!.performClick()
        assertEquals("请填写邀请人手机号或学号", lastToast())
        type(invite, R.id.etSearch, phone)
        invite.findViewById<View>(R.id.btnConfirm)!!.performClick()
        assertEquals("不能填写自己为推荐人", lastToast())
        type(invite, R.id.etSearch, "13600000000")
        invite.findViewById<View>(R.id.btnConfirm)!!.performClick()
        waitUntil { lastToast() == "未找到该用户" }
        assertNull(UserSession.user)
        // None of the refused attempts created an account for the phone.
        assertNull(MallServer.store.userByPhone(phone))
    }
}
