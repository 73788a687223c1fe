package com.xc.mall.orders

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXApiImplComm
import com.xc.mall.testing.MallTest
import com.xc.mall.wxapi.WXPayEntryActivity
import org.robolectric.Shadows.shadowOf

/** Taps by the words on screen, as a user does, and plays WeChat's part in paying. */
abstract class OrderTestBase : MallTest() {
    fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Waits for the text to show under the activity, then clicks it or its nearest clickable parent. */
    fun tap(activity: Activity, text: String) {
        var v: View? = waitFor { find(activity.window.decorView, text) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        checkNotNull(v) { "nothing to tap at $text" }.performClick()
    }

    /** WeChat is on the phone, signed as the SDK expects. */
    fun installWeChat() {
        val sig = WXApiImplComm::class.java.getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(sig))
        })
    }

    /** The pay request the SDK handed to WeChat. */
    fun payRequest(from: Activity): Bundle = waitFor {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.packageName == "com.tencent.mm" }
    }.extras!!

    /** WeChat calls the app back with the result of a payment, as its SDK does. */
    fun weChatAnswers(errCode: Int) {
        val bundle = Bundle().also { PayResp().apply { this.errCode = errCode }.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            this.bundle = bundle
        })
        val intent: Intent = shadowOf(app).nextStartedActivity
        launch(WXPayEntryActivity::class.java, intent)
    }
}
