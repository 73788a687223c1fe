/*
 * Plays the WeChat app's part in logging in, then binds a phone to the WeChat-only account.
 * weChatLogin() marks WeChat as installed, opens the login screen from home, and clicks the WeChat
 * button. It then checks the request sent to com.tencent.mm and answers it through
 * weChatAnswersSignIn with the given error code and auth code. bindPhoneScreen() reaches
 * BindPhoneActivity by trying to open a membership, which prompts a user with no phone to bind
 * one. The last test fakes a phoneless uid 2 on both the server and the session, then checks a
 * wrong code and a phone that belongs to another account.
 */
package com.xc.mall.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.xc.mall.R
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.BindPhoneActivity
import com.xc.mall.ui.mine.activity.MyVipActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import user.session.UserSession

/** Log in with WeChat (the test plays the WeChat app), then bind a phone. */
class WeChatBindPhoneTest : AccountTestBase() {
    private lateinit var home: HomeActivity

    private fun weChatLogin(code: String, answer: Int = BaseResp.ErrCode.ERR_OK): LoginActivity {
        // WeChat is marked installed before the login screen opens.
        installWeChat()
        home = startAtHome()
        tab(home, 3)
        val login = next(home, LoginActivity::class.java)
        login.findViewById<View>(R.id.ivWechat)!!.performClick()
        // Started activities are drained until one is addressed to com.tencent.mm, since other
        // starts may come first.
        val req = waitFor { generateSequence { shadowOf(login).nextStartedActivity }.firstOrNull { it.component?.packageName == "com.tencent.mm" } }
        assertEquals("snsapi_userinfo", req.extras!!.getString("_wxapi_sendauth_req_scope"))
        // The server keeps the auth code with a wx- prefix as the account's WeChat id: alice
        // becomes wx-alice.
        weChatAnswersSignIn(answer, code)
        return login
    }

    /** From home: 我的 -> 加入会员 -> 立即开通 asks a user with no phone to bind one. */
    private fun bindPhoneScreen(): BindPhoneActivity {
        tab(home, 3)
        tap(home, "加入会员")
        val vip = next(home, MyVipActivity::class.java)
        vip.findViewById<View>(R.id.ivOpen)!!.performClick()
        // Two dialogs follow each other: one confirming the purchase, then the prompt to bind a
        // phone.
        dialog(R.id.btnConfirm).findViewById<View>(R.id.btnConfirm)!!.performClick()
        dialog(R.id.tvBind).findViewById<View>(R.id.tvBind)!!.performClick()
        return next(vip, BindPhoneActivity::class.java)
    }

    @Test
    fun logInWithWeChatThenBindAPhone() {
        val login = weChatLogin("alice")
        waitUntil { login.isFinishing }
        assertEquals("登录成功", lastToast())
        val uid = UserSession.user!!.uid
        assertEquals("wx-alice", MallServer.store.user(uid)["wx"])
        assertTrue(UserSession.user!!.phone.isNullOrBlank())
        val bind = bindPhoneScreen()
        type(bind, R.id.etPhone, "13900000009")
        screenshot(bind, "bind-phone")
        assertFalse(bind.findViewById<TextView>(R.id.tvSendCode)!!.isEnabled)  // the blank regex refuses the number
        bind.presenter.sendCode("13900000009", 86)
        waitUntil { MallServer.codeFor("13900000009") != null }
        bind.presenter.bindCellPhone("13900000009", MallServer.codeFor("13900000009")!!, 86)
        waitUntil { bind.isFinishing }
        assertEquals("绑定手机号成功", lastToast())
        assertEquals("13900000009", UserSession.user!!.phone)
        assertEquals("13900000009", MallServer.store.user(uid)["phone"])
    }

    @Test
    fun aCancelledWeChatSignInLeavesTheUserSignedOut() {
        val login = weChatLogin("bob", BaseResp.ErrCode.ERR_USER_CANCEL)
        waitFor { true }
        assertNull(UserSession.user)
        assertFalse(login.isFinishing)
        assertTrue(MallServer.store.users.none { it["wx"] == "wx-bob" })
    }

    @Test
    fun aWrongCodeOrAPhoneOfAnotherAccountIsRefused() {
        login("13800000002")
        // The phone is cleared on both the server and the session, so uid 2 looks like a
        // WeChat-only user and the bind path opens.
        MallServer.store.user(2)["phone"] = null
        UserSession.user = UserSession.user!!.also { it.phone = "" }
        home = startAtHome()
        val bind = bindPhoneScreen()
        bind.presenter.sendCode("13900000009", 86)
        waitUntil { MallServer.codeFor("13900000009") != null }
        bind.presenter.bindCellPhone("13900000009", "000000", 86)
        waitUntil { lastToast() == "验证码错误或已过期" }
        // A phone bound to another account offers to log out and log in with it.
        type(bind, R.id.etPhone, "13800000001")
        bind.presenter.bindCellPhone("13800000001", "123456", 86)
        val exists = dialog(R.id.tvExit)
        // Choosing tvExit in the dialog logs out and opens the login screen.
        exists.findViewById<View>(R.id.tvExit)!!.performClick()
        waitFor { true }
        assertNull(UserSession.user)
        assertNull(UserSession.token)
        val login = waitFor { shadowOf(bind).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The login screen arrives with the other account's phone already filled in.
        assertEquals("13800000001", launch(LoginActivity::class.java, login).get().findViewById<EditText>(R.id.etPhone)!!.text.toString())
    }
}
