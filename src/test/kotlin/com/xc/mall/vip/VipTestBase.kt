package com.xc.mall.vip

import android.app.Activity
import android.view.View
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.home.HomeActivity
import mallserver.MallServer

/** Taps by the words on screen, as a user does, from the app's 我的 tab. */
abstract class VipTestBase : MallTest() {
    /** Waits for the text under the root, then clicks it or its nearest clickable parent. */
    fun tap(root: View, text: String) {
        var v: View? = waitFor { find(root, text) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        checkNotNull(v) { "nothing to tap at $text" }.performClick()
        advance(500)
    }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun shows(activity: Activity, vararg words: String) = try {
        waitUntil { texts(activity).containsAll(words.toList()) }
    } catch (e: AssertionError) {
        screenshot(activity, "failed"); throw AssertionError("${words.toList()} not in ${texts(activity)}")
    }

    /** Home, then its 我的 tab (index 3), once the server's user shows there. */
    fun mine(phone: String = "13800000002"): HomeActivity {
        login(phone)
        return startAtHome().also { home ->
            tab(home, 3)
            waitUntil { find(home.window.decorView, MallServer.store.userByPhone(phone)!!["nickname"] as String) != null }
        }
    }
}
