/*
 * Checks OpenVipActivity against user 2's vipUntil and trialUntil in the store, which the first
 * test writes directly before each opening. Buying and renewing only add orders with status 1. No
 * test marks these new orders paid, so vipUntil stays as it was. open() logs in before launching,
 * since the signed-out page goes to LoginActivity instead, as the last test shows.
 */
package com.xc.mall.vip

import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.vip.activity.OpenVipActivity
import mallserver.MallServer
import mallserver.MallStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The platform membership page: its status for each platform state, and buying, which stays unpaid. */
class OpenVipTest : VipTestBase() {
    private val store get() = MallServer.store

    /**
     * Logs in first, so the page finds a session when it loads.
     */
    private fun open(phone: String): OpenVipActivity {
        login(phone)
        return launch(OpenVipActivity::class.java).get()
    }

    private fun OpenVipActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theStatusFollowsThePlatformState() {
        val now = System.currentTimeMillis()
        val user = store.user(2)
        // Four cases, checked in turn. Neither date set reads as not opened, and a trial a day
        // ahead gives the trial text. A vipUntil a day ago reads as not opened again, and a
        // vipUntil a day ahead gives the member text.
        for ((until, trial, valid) in listOf(Triple(0L, 0L, "暂未开通平台会员"), Triple(0L, now + MallStore.DAY, "平台试用会员将于"),
                Triple(now - MallStore.DAY, 0L, "暂未开通平台会员"), Triple(now + MallStore.DAY, 0L, "平台会员将于"))) {
            // The user's map is changed in place before each login, so the freshly opened page
            // loads these values.
            user["vipUntil"] = until
            user["trialUntil"] = trial
            val page = open("13800000002")
            // Renew shows for a member once both the status and the goods have come, in either order.
            waitUntil { page.text(R.id.tvValid).startsWith(valid) && page.findViewById<TextView>(R.id.tvRenew)!!.isShown == until > now }
            assertEquals(if (until > now) "立即学习" else "立即开通", page.text(R.id.tvOpenNow))
        }
    }

    @Test
    fun buyingTheMembershipLeavesAnUnpaidOrder() {
        val page = open("13800000002")
        shows(page, "小周", "No.x2", "暂未开通平台会员", "¥198")
        screenshot(page, "open-vip")
        // The tap is repeated until user 2's membership order appears, since early taps can come
        // before the good has loaded.
        val order = waitFor {
            tap(page, "立即开通")
            store.orders.lastOrNull { it["uid"] == 2L && it["goodsId"] == 700L }
        }
        assertEquals(1, order["orderStatus"])
        assertFalse(store.isVip(store.user(2)))
    }

    @Test
    fun aMemberRenewsAndTheNewOrderStaysUnpaid() {
        val store = store
        // A paid membership order makes user 2 a member, which the page then reports with
        // "平台会员将于".
        store.pay(store.newOrder(2, store.good(700), 1, 19800, 0, null, null, 4))
        // Kept so the end can show that renewing leaves the date as it was.
        val until = store.user(2)["vipUntil"]
        val page = open("13800000002")
        waitUntil { page.text(R.id.tvValid).startsWith("平台会员将于") }
        // A tap before the membership's product has loaded does nothing; the user taps again.
        waitUntil {
            tap(page, "续费")
            // Two orders: the paid one from setup and the new one from the tap.
            store.orders.count { it["uid"] == 2L && it["goodsId"] == 700L } == 2
        }
        assertEquals(1, store.orders.last()["orderStatus"])
        assertEquals(until, store.user(2)["vipUntil"])
    }

    @Test
    fun signedOutThePageAsksForLogin() {
        // startFresh clears the session, so the page starts LoginActivity, and next checks that
        // class.
        next(launch(OpenVipActivity::class.java).get(), LoginActivity::class.java)
    }
}
