package com.xc.mall.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.SplashActivity
import com.xc.xclib.bean.entity.UserAccessToken
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import user.session.UserSession

/** Start the app: guide once per version, then the flash advert with its countdown, then home. */
class SplashTest : MallTest() {

    /** A start after the first: no guide, the flash advert counts down from 3 and home opens. */
    private fun laterStart(): SplashActivity {
        startAtHome()
        return launch(SplashActivity::class.java).get()
    }

    private fun started(from: android.app.Activity): Intent = waitFor { shadowOf(from).nextStartedActivity }

    @Test
    fun laterStartCountsTheFlashDownToHome() {
        val splash = laterStart()
        val skip = splash.findViewById<TextView>(R.id.tvSkip)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.rcvGuide).visibility)
        waitUntil { skip.text == "跳过 3" }
        val home = started(splash)
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals("跳过 0", skip.text)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tappingTheFlashOpensItsLinkFromHome() {
        val splash = laterStart()
        waitUntil { splash.findViewById<View>(R.id.tvSkip).visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.ivSplash).performClick()
        val intent = started(splash)
        assertEquals(MallServer.url + "goodsDetail?goodsId=110", intent.getStringExtra("param_common_data"))
        val home = launch(HomeActivity::class.java, intent).get()
        val detail = started(home)
        assertEquals(GoodDetailActivity::class.java.name, detail.component?.className)
        assertEquals(110L, detail.getLongExtra("param_good_id", 0))
    }

    @Test
    fun skipOrNoFlashEntersHomeAtOnce() {
        val splash = laterStart()
        waitUntil { splash.findViewById<View>(R.id.tvSkip).visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.tvSkip).performClick()
        assertEquals(HomeActivity::class.java.name, started(splash).component?.className)
        // The server has no flash advert: home opens without the countdown.
        MallServer.store.site["toast"] = null
        val bare = launch(SplashActivity::class.java).get()
        assertEquals(HomeActivity::class.java.name, started(bare).component?.className)
        assertEquals(View.GONE, bare.findViewById<View>(R.id.tvSkip).visibility)
    }

    @Test
    fun expiredTokenIsRefreshedAtStart() {
        val old = login().userAccessToken
        UserSession.token = UserAccessToken(old.token, "2020-01-01 00:00:00", old.refreshToken)
        startAtHome()
        waitUntil { UserSession.token?.token != old.token }
        assertNotEquals("2020-01-01 00:00:00", UserSession.token?.expiresAt)
        assertTrue(old.refreshToken !in MallServer.store.refreshTokens)
    }
}
