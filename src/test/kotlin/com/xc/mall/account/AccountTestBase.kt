package com.xc.mall.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.flyco.tablayout.CommonTabLayout
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xc.mall.R
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.wxapi.WXEntryActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Taps by the words on screen and fills fields, as a user does; plays WeChat's part in signing in. */
abstract class AccountTestBase : MallTest() {
    fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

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

    /** The dialog that shows the view with this id, once it shows. */
    fun dialog(id: Int): Dialog = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null } }

    /** Turns the wheel to the position, and the wheel tells its listener as when a finger stops it there. */
    fun turn(dialog: Dialog, id: Int, position: Int) {
        val wheel = dialog.findViewById<WheelPicker>(id)!!
        wheel.setSelectedItemPosition(position)
        (WheelPicker::class.java.getDeclaredField("onItemSelectedListener").apply { isAccessible = true }.get(wheel) as WheelPicker.OnItemSelectedListener?)
            ?.onItemSelected(wheel, wheel.data[position], position)
    }

    /** Taps the home screen's tab with the given index (3 = 我的). */
    fun tab(home: HomeActivity, index: Int) {
        // The tab row is the home layout's last child (fragments hold other tabLayout ids).
        (home.findViewById<View>(R.id.vpContent)!!.parent as ViewGroup).let { it.getChildAt(it.childCount - 1) as CommonTabLayout }
            .getChildAt(index).performClick()
        waitFor { true }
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
