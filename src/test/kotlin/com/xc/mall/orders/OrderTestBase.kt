package com.xc.mall.orders

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.SearchGoodActivity
import com.xc.mall.ui.order.PayPreviewActivity
import mallserver.MallServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Taps by the words on screen, as a user does, and plays WeChat's part in paying. */
abstract class OrderTestBase : MallTest() {
    private fun clickable(v: View): View? = generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }

    /** Waits for the text to show, then clicks it or its nearest clickable parent (an enabled one, as a finger can). */
    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(root: View, text: String) {
        val v = waitFor(30_000) { findAll(root, text).firstNotNullOfOrNull(::clickable) }
        check(v.isEnabled) { "$text is disabled" }
        v.performClick()
        advance(500) // pages slide in
    }

    fun input(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id)!!.setText(text)

    /** Opens a good from home through the search, as a user finds it. */
    fun goodFromHome(word: String, name: String): GoodDetailActivity {
        val home = startAtHome()
        waitFor { home.findViewById<View>(R.id.tvSearchHint) }.performClick()
        val search = next(home, SearchGoodActivity::class.java)
        val et = search.findViewById<EditText>(R.id.etSearch)
        et.setText(word)
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        tap(search, name)
        return next(search, GoodDetailActivity::class.java)
    }

    /** A signed-in user's buy preview of a good found from home. */
    fun previewOf(word: String, name: String): PayPreviewActivity {
        login("13800000002")
        installWeChat()
        val detail = goodFromHome(word, name)
        waitUntil { name in texts(detail) }
        tap(detail, "立即购买")
        return next(detail, PayPreviewActivity::class.java)
    }

    /** An order of user 2 that the server holds, paid through the test's own markPaid. */
    fun paidOrder(goodsId: Long, address: MutableMap<String, Any?>? = null): String {
        val store = MallServer.store
        val good = store.good(goodsId)
        val sn = store.newOrder(2, good, 1, good["price"] as Long, 0, address, null, 4)["orderSn"] as String
        MallServer.markPaid(sn)
        return sn
    }

    fun order(sn: String) = MallServer.store.orders.first { it["orderSn"] == sn }

    /** Android hands the finished child's result back to the activity that started it (once the child's own calls end it). */
    fun returnResult(parent: Activity, child: Activity) = waitUntil(30_000) { child.isFinishing }.let {
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** Android pauses a screen that another one covers, and resumes it when that one closes. */
    fun backTo(a: Activity) {
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, a, "performPause")
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, a, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
    }

    fun dialogView(): View = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView

    /** The pay request the SDK handed to WeChat. */
    fun payRequest(from: Activity): Bundle = waitFor(30_000) {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.packageName == "com.tencent.mm" }
    }.extras!!
}
