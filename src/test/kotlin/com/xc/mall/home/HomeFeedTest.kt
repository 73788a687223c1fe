package com.xc.mall.home

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R
import com.xc.mall.ui.course.activity.AllGoodsActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.SearchGoodActivity
import com.xc.mall.ui.home.click.HomeFindFragment
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.MainNoticeActivity
import com.xc.mall.ui.mine.activity.MyVipActivity
import com.xc.mall.ui.common.activity.InsideH5UrlActivity
import com.xc.mall.ui.course.activity.VipRightDetailActivity
import com.xc.mall.ui.home.NothingActivity
import com.xc.mall.util.UrlRouter
import com.youth.banner.Banner
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowInstrumentation

/** Browse the home feed (发现): what the server sends is shown, and each tap opens the screen its link names. */
class HomeFeedTest : HomeTest() {

    private fun feedOf(home: HomeActivity): View =
        home.supportFragmentManager.fragments.first { it is HomeFindFragment }.requireView()

    private fun HomeActivity.feedLoaded() = feedOf(this).also { feed -> waitUntil { "免费试听" in texts(feed) } }

    /** The module whose title is the given one. */
    private fun module(feed: View, title: String): View {
        val headers = (feed.find<RecyclerView>(R.id.rcvContent).adapter as BaseQuickAdapter<*, *>).headerLayout
        return (0 until headers.childCount).map { headers.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle)?.text == title }
    }

    @Test
    fun homeShowsTheServersBannersNavModulesAndForecasts() {
        val home = startAtHome()
        val feed = home.feedLoaded()
        // Banners, navigation, forecasts and modules come by separate requests.
        waitUntil { texts(feed).containsAll(listOf("理财", "全部课程", "电子书", "听书", "热门视频", "微谷课", "春季养生公开课", "热门好课", "精选推荐")) }
        val shown = texts(feed)
        // Only the shop's own banners and modules are on home, not a vendor's.
        assertEquals(2, (feed.find<Banner>(R.id.banner).getChildAt(0) as ViewPager).adapter!!.count)
        assertFalse("读书" in shown)
        // Two forecasts: two dots, and each second's tick writes the countdown of the visible forecast.
        assertEquals(2, feed.find<LinearLayout>(R.id.llDots).childCount)
        val count = feed.find<RecyclerView>(R.id.rcvForecast).getChildAt(0).find<TextView>(R.id.tvCount)
        count.text = ""
        waitUntil { count.text.isNotEmpty() }
        screenshot(home, "home-feed")
        // Below, the picked goods, each with its price or tag.
        val list = feed.find<RecyclerView>(R.id.rcvContent)
        list.scrollToPosition(8)
        waitUntil { texts(list).containsAll(listOf("有机绿茶礼盒", "免费", "¥59.00", "210人已购买")) }
    }

    @Test
    fun tapsOnHomeOpenTheScreenEachItemNames() {
        val home = startAtHome()
        val feed = home.feedLoaded()
        // Banners, navigation, forecasts and modules come by separate requests: each tap waits for its item.
        fun ViewGroup.child(index: Int) = waitFor { getChildAt(index) }
        val bannerPager = feed.find<Banner>(R.id.banner).getChildAt(0) as ViewGroup
        val banner = openedBy(home) { bannerPager.child(0).performClick() }
        assertEquals(GoodDetailActivity::class.java.name, banner.opens())
        assertEquals(101L, banner.getLongExtra("param_good_id", 0))
        assertEquals(AllGoodsActivity::class.java.name, openedBy(home) { feed.find<RecyclerView>(R.id.rcvNav).child(0).performClick() }.opens())
        val forecast = openedBy(home) { feed.find<RecyclerView>(R.id.rcvForecast).child(0).performClick() }
        assertEquals(106L, forecast.getLongExtra("param_good_id", 0))
        val hot = waitFor { runCatching { module(feed, "热门好课") }.getOrNull() }
        val item = openedBy(home) { hot.find<RecyclerView>(R.id.rcvHeader).child(1).performClick() }
        assertEquals(102L, item.getLongExtra("param_good_id", 0))
        assertEquals(AllGoodsActivity::class.java.name, openedBy(home) { hot.find<View>(R.id.tvMore).performClick() }.opens())
        assertEquals(SearchGoodActivity::class.java.name, openedBy(home) { feed.find<View>(R.id.tvSearchHint).performClick() }.opens())
        // Signed out, the VIP entry asks for login first.
        assertEquals(LoginActivity::class.java.name, openedBy(home) { feed.find<View>(R.id.ivVipLogo).performClick() }.opens())
    }

    @Test
    fun linksRouteByWhatTheyName() {
        val home = startAtHome()
        fun route(url: String) = openedBy(home) { assertTrue(UrlRouter.routeUrl(home, url)) }.opens()
        // A member benefit (by default 714 and 715 until the VIP page stores the list) opens as a benefit.
        assertEquals(VipRightDetailActivity::class.java.name, route(MallServer.url + "goodsDetail?goodsId=714"))
        assertEquals(InsideH5UrlActivity::class.java.name, route(MallServer.url + "about"))
        assertEquals(NothingActivity::class.java.name, route("weixin://about"))
        assertFalse(UrlRouter.routeUrl(home, MallServer.url + "goodsDetail?goodsId=x1"))
    }

    @Test
    fun afterSignInTheUnreadNoticesShowABadge() {
        val home = startAtHome()
        val feed = feedOf(home)
        val badge = feed.find<TextView>(R.id.tvNotices)
        assertEquals(LoginActivity::class.java.name, openedBy(home) { feed.find<View>(R.id.ivNotice).performClick() }.opens())
        val uid = login().userInfo.uid
        MallServer.store.notify(uid, 1, "课程上新")
        val unread = MallServer.store.notices.count { it["uid"] == uid && it["read"] == false }
        // Back from the login screen, home asks for the unread count again.
        ShadowInstrumentation.getInstrumentation().run { callActivityOnPause(home); callActivityOnResume(home) }
        waitUntil { badge.visibility == View.VISIBLE && badge.text == "$unread" }
        assertEquals(MainNoticeActivity::class.java.name, openedBy(home) { feed.find<View>(R.id.ivNotice).performClick() }.opens())
        assertEquals(MyVipActivity::class.java.name, openedBy(home) { feed.find<View>(R.id.ivVipLogo).performClick() }.opens())
    }
}
