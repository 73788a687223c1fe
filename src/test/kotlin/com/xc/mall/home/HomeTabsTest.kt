package com.xc.mall.home

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.xc.mall.R
import com.xc.mall.api.OrderApi
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.click.HomeMineFragment
import com.xc.mall.ui.home.click.HomeOrderFragment
import com.xc.mall.ui.home.click.HomeVipFragment
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.MyVipActivity
import com.xc.mall.ui.mine.activity.MainNoticeActivity
import com.xc.mall.util.UrlRouter
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** HomeActivity's four tabs: 发现 for everyone; VIP, 已购 and 我的 ask for login; VIP also for a bought benefit. */
class HomeTabsTest : HomeTest() {

    private val HomeActivity.pager get() = findViewById<ViewPager>(R.id.vpContent)!!

    // The tab strip under the pager (the VIP page holds a tab strip of the same id).
    private val HomeActivity.tabs get() = (pager.parent as ViewGroup).getChildAt(2) as CommonTabLayout

    private fun HomeActivity.tapTab(i: Int) = tabs.getChildAt(i).performClick()

    private val HomeActivity.page get() = pager.currentItem

    private fun HomeActivity.shown(): Fragment = supportFragmentManager.fragments[page]

    private fun HomeActivity.opened(): String? = openedBy(this).opens()

    @Test
    fun signedOutTheLastThreeTabsAskForLogin() {
        val home = startAtHome()
        for (i in 1..3) {
            home.tapTab(i)
            assertEquals(LoginActivity::class.java.name, home.opened())
            assertEquals(0, home.page)
            assertEquals(0, home.tabs.currentTab)
        }
    }

    @Test
    fun signedInTheTabsOpenTheirPages() {
        login()
        val home = startAtHome()
        home.tapTab(2)
        assertTrue(home.shown() is HomeOrderFragment)
        waitUntil { "每天十分钟学理财" in texts(home.shown().requireView()) }
        home.tapTab(3)
        assertTrue(home.shown() is HomeMineFragment)
        waitUntil { "小周" in texts(home.shown().requireView()) }
        // Not a VIP: the VIP tab offers the membership instead.
        home.tapTab(1)
        assertEquals(MyVipActivity::class.java.name, home.opened())
        assertEquals(3, home.page)
    }

    @Test
    fun vipTabOpensForAVipWithABenefit() {
        login("13800000001")
        // The VIP opens a member benefit (free for members) as the benefit's page does.
        OrderApi.get().createOrder(7141).blockingFirst()
        val home = startAtHome()
        val vip = home.supportFragmentManager.fragments.first { it is HomeVipFragment } as HomeVipFragment
        waitUntil { vip.benefits.isNotEmpty() }
        home.tapTab(1)
        assertTrue(home.shown() is HomeVipFragment)
        waitUntil { "会员权益：高效阅读法" in texts(home.shown().requireView()) }
    }

    @Test
    fun deepLinksPickTheTabOrRouteTheLink() {
        login()
        val started = launch(HomeActivity::class.java)
        val home = started.get()
        // Another screen goes back home to a tab (UrlRouter.openHome): the running home takes the link.
        UrlRouter.openHome(home, 3, refresh = true)
        val link = openedBy(home)
        assertTrue(link.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        started.newIntent(link)
        assertEquals(3, home.page)
        assertEquals(3, home.tabs.currentTab)
        // The refresh signs the user in for the day.
        waitUntil { MallServer.store.signIns.isNotEmpty() }
        // Without cur, the link in data is routed.
        val intent = Intent(home, HomeActivity::class.java).putExtra("param_common_data", "XcMall://inside/home?data=/noticeList")
        val other = launch(HomeActivity::class.java, intent).get()
        assertEquals(MainNoticeActivity::class.java.name, other.opened())
        // A blank tab, or one past the last tab, turns to a tab that home has.
        fun toTab(tab: String) = started.newIntent(Intent(home, HomeActivity::class.java).putExtra("param_common_data", "XcMall://inside/home?cur=true&tab=$tab&data=x"))
        toTab("")
        assertEquals(0, home.page)
        toTab("7")
        assertEquals(3, home.page)
    }
}
