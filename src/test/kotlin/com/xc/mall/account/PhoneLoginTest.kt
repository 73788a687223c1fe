package com.xc.mall.account

import android.content.Intent
import app.ui.common.LoadingDialog
import android.view.View
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.ui.login.LoginActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import mallserver.MallServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import user.session.UserSession
import java.util.concurrent.TimeUnit

/** Log in with phone and SMS code. The screen's phone check refuses every number (its regexes are blank), so the code is sent and checked through the screen's presenter. */
class PhoneLoginTest : AccountTestBase() {
    private val clock = TestScheduler()

    @After
    fun realClock() = RxJavaPlugins.reset()

    private fun sendButton(login: LoginActivity) = login.findViewById<TextView>(R.id.tvSendCode)!!

    @Test
    fun logInWithPhoneAndCode() {
        val home = startAtHome()
        tab(home, 3)
        val login = next(home, LoginActivity::class.java)
        // The area-code picker: 中国香港 is the fourth entry.
        tap(login, "+86")
        val picker = dialog(R.id.wpChoices)
        turn(picker, R.id.wpChoices, 3)
        picker.findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertEquals("+852", text(login, R.id.tvCnCode))
        // The service phone comes from the merchant's settings.
        tap(login, "收不到验证码？点击联系客服")
        val dial = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)
        type(login, R.id.etPhone, "13800000002")
        assertFalse(sendButton(login).isEnabled)  // the blank regex refuses the number
        screenshot(login, "login")
        login.presenter.sendCode("13800000002", 852)
        waitUntil { MallServer.codeFor("13800000002") != null }
        login.presenter.loginPhoneAndCode("13800000002", MallServer.codeFor("13800000002")!!, 852)
        waitUntil { login.isFinishing }
        assertEquals("登录成功", lastToast())
        assertEquals(2L, MallServer.store.uidFor(UserSession.token!!.token))
        tab(home, 3)
        waitUntil { find(home.window.decorView, MallServer.store.user(2)["nickname"] as String) != null }
    }

    @Test
    fun anEmptyOrShortPhoneCannotAskForACodeNorLogIn() {
        val login = launch(LoginActivity::class.java).get()
        for (phone in listOf("", "138")) {
            type(login, R.id.etPhone, phone)
            type(login, R.id.etCode, "123456")
            assertFalse(sendButton(login).isEnabled)
            assertFalse(login.findViewById<View>(R.id.btnLogin)!!.isEnabled)
            sendButton(login).performClick()
            login.findViewById<View>(R.id.btnLogin)!!.performClick()
        }
        waitFor { true }
        assertNull(MallServer.codeFor("138"))
        assertNull(UserSession.user)
    }

    @Test
    fun aWrongCodeGetsTheServersMessage() {
        val login = launch(LoginActivity::class.java).get()
        login.presenter.sendCode("13800000002", 86)
        waitUntil { MallServer.codeFor("13800000002") != null }
        login.presenter.loginPhoneAndCode("13800000002", "000000", 86)
        waitUntil { lastToast() == "验证码错误或已过期" }
        assertNull(UserSession.user)
        assertFalse(login.isFinishing)
    }

    @Test
    fun theCountdownRunsSixtySecondsAndBlocksResending() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val login = launch(LoginActivity::class.java).get()
        // A refused send lets the user ask again at once.
        login.presenter.sendCode("12", 86)
        waitUntil { lastToast() == "手机号格式不正确" }
        assertFalse(login.presenter.isCount())
        login.presenter.sendCode("13800000002", 86)
        waitUntil { LoadingDialog.dialog?.isShowing != true }  // the answer is in: the countdown runs
        val code = MallServer.codeFor("13800000002")
        // A tick a second, from 60S down to 1S, then the button is back.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        waitUntil { sendButton(login).text == "60S" }
        login.presenter.sendCode("13800000002", 86)
        waitFor { true }
        assertEquals(code, MallServer.codeFor("13800000002"))
        clock.advanceTimeBy(59, TimeUnit.SECONDS)
        waitUntil { sendButton(login).text == "1S" }
        assertTrue(login.presenter.isCount())
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        waitUntil { sendButton(login).text == "获取验证码" }
        assertFalse(login.presenter.isCount())
        // Sending is open again; the button itself stays off, as the blank regex refuses every number.
        login.presenter.sendCode("13800000002", 86)
        waitUntil { MallServer.codeFor("13800000002") != code }
        assertTrue(login.presenter.isCount())
    }
}
