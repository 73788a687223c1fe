package com.xc.mall.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.wxapi.WXEntryActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Taps by the words on screen and fills fields, as a user does; plays WeChat's part in signing in. */
abstract class AccountTestBase : MallTest() {
    /** Waits for the text under the root, then clicks it or its nearest clickable parent. */
    fun tap(root: View, text: String) {
        var v: View? = waitFor { find(root, text) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        checkNotNull(v) { "nothing to tap at $text" }.performClick()
        waitFor { true }
    }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id)!!.setText(text)

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** The activity that from started, built, with its controller (to pause and resume it). */
    fun <A : Activity> opened(from: Activity, cls: Class<A>): ActivityController<A> {
        val intent = waitFor { shadowOf(from).nextStartedActivity }
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        return launch(cls, intent)
    }

    /** Turns the wheel to the position, and the wheel tells its listener as when a finger stops it there. */
    fun turn(dialog: Dialog, id: Int, position: Int) {
        val wheel = dialog.findViewById<WheelPicker>(id)!!
        wheel.setSelectedItemPosition(position)
        (WheelPicker::class.java.getDeclaredField("onItemSelectedListener").apply { isAccessible = true }.get(wheel) as WheelPicker.OnItemSelectedListener?)
            ?.onItemSelected(wheel, wheel.data[position], position)
    }

    /** Home, then its 我的 tab, once the server's user shows there. */
    fun mine(): HomeActivity = startAtHome().also { home ->
        tab(home, 3)
        waitUntil { find(home.window.decorView, "账号设置") != null }
    }

    /** WeChat calls the app's WXEntryActivity back with the answer to a sign-in request, as its SDK does. */
    fun weChatAnswersSignIn(errCode: Int, code: String) {
        val bundle = Bundle().also { SendAuth.Resp().apply { this.errCode = errCode; this.code = code }.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            this.bundle = bundle
        })
        val intent: Intent = shadowOf(app).nextStartedActivity
        launch(WXEntryActivity::class.java, intent)
    }
}
