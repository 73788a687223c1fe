package com.xc.mall.testing

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.graphics.Rect
import android.content.pm.Signature
import android.content.pm.PackageInfo
import android.content.pm.ApplicationInfo
import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.xc.mall.media.MusicService
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.graphics.drawable.BitmapDrawable
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import app.ui.common.ActivityStack
import app.ui.common.LoadingDialog
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.xc.mall.App
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import com.xc.mall.wxapi.WXPayEntryActivity
import com.xc.mall.R
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.SplashActivity
import com.xc.xclib.bean.resp.LoginResp
import mallserver.MallServer
import org.junit.After
import org.junit.Before
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.ui.common.XCToast
import org.robolectric.shadows.ShadowInstrumentation
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.LoginService
import user.session.UserSession
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Base of the tests: the real App from the manifest, the stand-in server (back to its shipped data
 * before each test), and helpers to drive screens until the app's own background calls land.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class MallTest {
    val app: App get() = RuntimeEnvironment.getApplication() as App
    private val jvmHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun startFresh() {
        MallServer.start()
        MallServer.reset()
        // The app keeps these process-wide; a new test is a new process.
        ActivityStack.activities.clear()
        // XCToast drops a message repeated within 2 s.
        XCToast::class.java.getDeclaredField("lastMessage").run { isAccessible = true; set(null, "") }
        LoadingDialog.dialog = null
        UserSession.user = null
        UserSession.token = null
        // Android binds the media screens to the app's MusicService; here the test hands over its binder.
        val music = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), music.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    }

    /**
     * Screens left open are paused, so their tickers (home's forecast countdown) stop posting into later
     * tests, and the app's calls still under way are let land here, not in the next test.
     */
    @After
    fun pauseOpenScreens() {
        ActivityStack.activities.filter { (it as? AppCompatActivity)?.lifecycle?.currentState == Lifecycle.State.RESUMED }
            .forEach { ShadowInstrumentation.getInstrumentation().callActivityOnPause(it) }
        settle()
    }

    /** Runs the main looper until the app's calls to the server have stopped for a while (3 s at most). */
    fun settle() {
        var seen = -1
        var quiet = 0
        val end = System.currentTimeMillis() + 3_000
        while (quiet < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (MallServer.requestCount == seen) quiet++ else { quiet = 0; seen = MallServer.requestCount }
            Thread.sleep(50)
        }
    }

    /** Runs the main looper until block gives a value (network answers arrive from other threads). */
    fun <T : Any> waitFor(timeoutMs: Long = 10_000, block: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) = waitFor(timeoutMs) { if (condition()) true else null }

    /** Lets the main looper's clock run, for countdowns and delayed posts. */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): ActivityController<A> =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup()
            // The crash reporter that App.afterInit starts would end the test JVM on a background
            // thread's error; the test wants to see it instead.
            .also { Thread.setDefaultUncaughtExceptionHandler(jvmHandler) }

    /** The activity the given one started last, built and shown. */
    fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        val intent = waitFor { shadowOf(from).peekNextStartedActivity() }
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        shadowOf(from).nextStartedActivity
        return launch(cls, intent).get()
    }

    /** Starts the app from its launcher (first start: through the guide pages) and returns home. */
    fun startAtHome(): HomeActivity {
        val splash = launch(SplashActivity::class.java).get()
        val guide = splash.findViewById<RecyclerView>(R.id.rcvGuide)
        waitUntil { guide.adapter?.itemCount == 3 }
        guide.scrollToPosition(2)
        waitFor { guide.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.btnJump) }.performClick()
        return next(splash, HomeActivity::class.java)
    }

    /** Logs in through the app's own login service, with the code the server sent, as the login screen does. */
    fun login(phone: String = "13800000002"): LoginResp {
        val service = LoginService.createService()
        service.sendCode(phone, 86).blockingFirst()
        val resp = service.loginByPhone(phone, MallServer.codeFor(phone)!!).blockingFirst().data!!
        UserSession.token = resp.userAccessToken
        UserSession.user = resp.userInfo.also { it.isVIP = resp.isVip() }
        return resp
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Every text shown under the view, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /**
     * The text of the QR code an image view shows, read as a scanner does. The app draws its codes without
     * a quiet zone (the screen around them is white), so the reader is told the image is the code alone.
     */
    fun qrText(iv: ImageView): String {
        val bmp = waitFor { (iv.drawable as? BitmapDrawable)?.bitmap }
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    /** Taps the home screen's tab with the given index (3 = 我的). */
    fun tab(home: HomeActivity, index: Int) {
        // The tab row is the home layout's last child (fragments hold other tabLayout ids).
        (home.findViewById<View>(R.id.vpContent)!!.parent as ViewGroup).let { it.getChildAt(it.childCount - 1) as CommonTabLayout }
            .getChildAt(index).performClick()
        waitFor { true }
    }

    /** The dialog that shows the view with this id, once it shows. */
    fun dialog(id: Int): Dialog = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null } }

    /** The first shown TextView under root with just this text. */
    fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** The shown TextViews under root with just this text. */
    fun findAll(root: View, text: String): List<View> = when {
        // Scrolling views (the home pager's page turn) move on when drawn; here nothing draws.
        root.also { it.computeScroll() }.visibility != View.VISIBLE -> emptyList()
        root is TextView && root.text.toString() == text && onScreen(root) -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { findAll(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Scrolls the view into sight where its parents scroll, as a finger would; views on other pages stay out. */
    private fun onScreen(v: View): Boolean {
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        return v.getGlobalVisibleRect(Rect())
    }

    /** WeChat is on the phone, signed as the SDK checks, and names its pay screen. */
    fun installWeChat() {
        val sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI") }
            }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(sig))
        })
    }

    /** What the WeChat SDK handed to WeChat from this screen. */
    fun toWeChat(from: Activity): Intent = waitFor {
        listOf(shadowOf(from), shadowOf(app)).firstNotNullOfOrNull { s ->
            generateSequence { s.nextStartedActivity }.firstOrNull { it.component?.packageName == "com.tencent.mm" }
        }
    }

    /** WeChat calls the app back with the result of a payment, as its SDK does. */
    fun weChatAnswers(errCode: Int) {
        val bundle = Bundle().also { PayResp().apply { this.errCode = errCode }.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            this.bundle = bundle
        })
        launch(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    /** Writes the screen to target/screens/<name>.png. */
    fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
