/*
 * Drives the app's in-app web screens under Robolectric. Each screen is launched with its address
 * in an intent extra. The assertions then read what the platform web view shadow recorded, along
 * with the cookie store, toasts and started activities. Bridge calls go through call(), which
 * invokes the page's "Native" object by reflection on a separate thread and rethrows any failure
 * in the test, so effects that the app posts back later are awaited with waitUntil.
 */
package com.xc.mall.misc

import android.Manifest
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.ui.base.BaseH5UrlActivity
import com.xc.mall.ui.common.activity.BlockUrlActivity
import com.xc.mall.ui.common.activity.DialogH5UrlActivity
import com.xc.mall.ui.common.activity.InsideH5UrlActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.util.agreementUrl
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import user.session.UserSession
import java.io.File
import kotlin.concurrent.thread

/**
 * The app's web pages (X5 WebView, here without its core: pages don't load, so what the app does
 * around them is checked): the loaded address, the token cookie, and the page's calls into "Native".
 */
class WebPagesTest : MiscTest() {

    /**
     * Casts the wrapper's view to the platform WebView so Robolectric's shadow can report the last
     * loaded address, the registered JavaScript interfaces and the last evaluated script. The !!
     * fails the test at once if the page has no web view.
     */
    private fun web(page: BaseH5UrlActivity<*>): ShadowWebView = shadowOf(page.myWeb!!.view as android.webkit.WebView)

    /**
     * Opens the inside page with the address under "param_common_data" and a title, and returns
     * the launched activity so later steps can read its web view.
     */
    private fun page(url: String): InsideH5UrlActivity = launch(InsideH5UrlActivity::class.java,
        Intent(app, InsideH5UrlActivity::class.java).putExtra("param_common_data", url).putExtra("param_title", "活动")).get()

    /** The page calls Native.<method>(arg) on the web view's own bridge thread, as a WebView does. */
    private fun call(page: BaseH5UrlActivity<*>, method: String, arg: String? = null) {
        // The !! fails the test when the page registered no interface under "Native".
        val bridge = web(page).getJavascriptInterface("Native")!!
        // An exception thrown on the worker thread would not reach join(), so it is kept here and
        // rethrown afterwards.
        var error: Throwable? = null
        thread {
            try {
                // Methods are looked up by name: a no-argument one when arg is null, otherwise one
                // taking a single String. Reflection wraps what the method throws in an exception
                // whose cause is the real error, hence e.cause.
                if (arg == null) bridge.javaClass.getMethod(method).invoke(bridge)
                else bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, arg)
            } catch (e: Throwable) { error = e.cause ?: e }
        }.join()
        // Rethrown in the test thread so a failing bridge method fails the test.
        error?.let { throw it }
    }

    @Test
    fun theAgreementOpensFromTheLoginScreenAsAnInAppPage() {
        val home = startAtHome()
        mine(home)
        val login = next(home, LoginActivity::class.java)
        login.findViewById<View>(R.id.tvUse).performClick()
        val page = next(login, InsideH5UrlActivity::class.java)
        assertTrue("使用协议" in texts(page.findViewById<View>(R.id.titleBar)))
        assertEquals(agreementUrl(), web(page).lastLoadedUrl)
    }

    @Test
    fun theTokenCookieGoesOnlyToTheMallsOwnPages() {
        login()
        val own = MallServer.url + "vip-day"
        page(own)
        // The mall's own address carries exactly one cookie, app_token followed by the session
        // token; the foreign host below gets none, so getCookie returns null.
        assertEquals("app_token=" + UserSession.token!!.token, android.webkit.CookieManager.getInstance().getCookie(own))
        page("https://other.example/page")
        assertNull(android.webkit.CookieManager.getInstance().getCookie("https://other.example/page"))
    }

    @Test
    fun eachBridgeCallReachesItsNativeAction() {
        // Granted first so saveImg below can write to the pictures folder without stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = page(MallServer.url + "activity")
        call(page, "toast", """{"success":"done","data":{"hrefUrl":"已领取"}}""")
        // The toast shows the JSON's data.hrefUrl text.
        waitUntil { lastToast() == "已领取" }
        call(page, "toNativePage", """{"success":"done","data":{"hrefUrl":"https://shop.example/goodsDetail?goodsId=101"}}""")
        val detail = started(page)
        assertEquals(GoodDetailActivity::class.java.name, detail.component?.className)
        // A goodsDetail link with a goodsId starts the good's detail screen, and the page is
        // called back with status 200.
        assertEquals("successN({\"status\": 200})", web(page).lastEvaluatedJavascript)
        // A plain web link is not opened as a native page: the page hears so.
        call(page, "toNativePage", """{"success":"done","data":{"hrefUrl":"https://other.example/x"}}""")
        waitUntil { web(page).lastEvaluatedJavascript == "successN({\"status\": 500})" }
        call(page, "login")
        assertEquals(LoginActivity::class.java.name, started(page).component?.className)
        val pictures = File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_PICTURES)
        // Created up front so listFiles() returns a list rather than null.
        pictures.mkdirs()
        call(page, "saveImg", MallServer.url + "img/poster.png")
        waitUntil { lastToast() == "保存成功" }
        assertEquals(1, pictures.listFiles()!!.count { it.name.endsWith(".png") })
    }

    @Test
    fun theDialogPageAndTheBlockedLinkPageShowTheirAddress() {
        val url = MallServer.url + "coupon"
        val sheet = launch(DialogH5UrlActivity::class.java, Intent(app, DialogH5UrlActivity::class.java).putExtra("param_common_data", url)).get()
        assertEquals(url, web(sheet).lastLoadedUrl)
        // The sheet version hides the title bar and sits at the bottom of the window, while still
        // loading the given address.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.titleBar).visibility)
        assertEquals(Gravity.BOTTOM, sheet.window.attributes.gravity)
        val blocked = launch(BlockUrlActivity::class.java, Intent(app, BlockUrlActivity::class.java).putExtra("param_common_data", url)).get()
        // The blocked-link screen shows the address as plain text in tvUrl.
        assertEquals(url, blocked.findViewById<TextView>(R.id.tvUrl).text.toString())
    }
}
