/*
 * Drives SplashActivity through its start paths and checks where each path leads. The test
 * server's store decides what the app sees at each start. laterStart first runs startAtHome, so
 * the guide has already been passed, and then launches a new splash; every flash test begins with
 * it. Screen changes are read through openedBy, which waits for the next intent the activity
 * started. Each check therefore has to come after the tap or timer that starts that screen.
 */
package com.xc.mall.home

import android.view.View
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.SplashActivity
import com.xc.xclib.bean.entity.UserAccessToken
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import user.session.UserSession

/** Start the app: the guide once per version, later the flash advert with its countdown, then home. */
class SplashTest : HomeTest() {

    /** A start after the first one (which went through the guide). */
    private fun laterStart(): SplashActivity {
        // The app is started once before this launch so that this launch counts as a later start
        // and shows the flash rather than the guide list.
        startAtHome()
        return launch(SplashActivity::class.java).get()
    }

    /**
     * A visible skip label is the sign, used here, that the flash advert is up, so tap tests wait
     * for it before clicking.
     */
    private fun SplashActivity.flashShown() = waitUntil { findViewById<View>(R.id.tvSkip).visibility == View.VISIBLE }

    @Test
    fun laterStartCountsTheFlashDownToHome() {
        val splash = laterStart()
        val skip = splash.findViewById<TextView>(R.id.tvSkip)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.rcvGuide).visibility)
        // Waiting for the 3 reading proves that the countdown ran. By the time home opens, the
        // label has reached 0 and the splash is finishing.
        waitUntil { skip.text == "跳过 3" }
        assertEquals(HomeActivity::class.java.name, openedBy(splash).opens())
        assertEquals("跳过 0", skip.text)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tappingTheFlashOpensItsLinkFromHome() {
        val splash = laterStart()
        splash.flashShown()
        // Tapping the advert starts home with the advert's link in its extra, rather than opening
        // the goods page from the splash.
        val intent = openedBy(splash) { splash.findViewById<View>(R.id.ivSplash).performClick() }
        assertEquals(MallServer.url + "goodsDetail?goodsId=110", intent.getStringExtra("param_common_data"))
        // Home is launched by hand with the recorded intent, because Robolectric records a started
        // activity without starting it. Home then opens the goods page and turns goodsId 110 from
        // the link into a Long extra.
        val home = launch(HomeActivity::class.java, intent).get()
        val detail = openedBy(home)
        assertEquals(GoodDetailActivity::class.java.name, detail.opens())
        assertEquals(110L, detail.getLongExtra("param_good_id", 0))
    }

    @Test
    fun skipOrNoFlashEntersHomeAtOnce() {
        val splash = laterStart()
        splash.flashShown()
        assertEquals(HomeActivity::class.java.name, openedBy(splash) { splash.findViewById<View>(R.id.tvSkip).performClick() }.opens())
        // The server has no flash advert: home opens without a countdown.
        MallServer.store.site["toast"] = null
        val bare = launch(SplashActivity::class.java).get()
        assertEquals(HomeActivity::class.java.name, openedBy(bare).opens())
        assertEquals(View.GONE, bare.findViewById<View>(R.id.tvSkip).visibility)
    }

    @Test
    fun expiredTokenIsRefreshedAtStart() {
        val old = login().userAccessToken
        // The access and refresh tokens are kept, but the expiry is set in the past, so the next
        // start has to refresh.
        UserSession.token = UserAccessToken(old.token, "2020-01-01 00:00:00", old.refreshToken)
        startAtHome()
        waitUntil { UserSession.token?.token != old.token }
        assertNotEquals("2020-01-01 00:00:00", UserSession.token?.expiresAt)
        // The refresh consumed the old refresh token, so it is no longer in the server's store.
        assertTrue(old.refreshToken !in MallServer.store.refreshTokens)
    }
}
