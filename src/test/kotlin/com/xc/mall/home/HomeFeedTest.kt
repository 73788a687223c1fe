package com.xc.mall.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.xc.mall.R
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.course.activity.AllGoodsActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.SearchGoodActivity
import com.xc.mall.ui.home.click.HomeFindFragment
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.MainNoticeActivity
import com.xc.mall.ui.mine.activity.MyVipActivity
import com.youth.banner.Banner
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Browse the home feed (发现): what the server sends is shown, and each tap opens the screen its link names. */
class HomeFeedTest : MallTest() {

    private fun feedOf(home: HomeActivity): View =
        home.supportFragmentManager.fragments.first { it is HomeFindFragment }.requireView()

    private fun openedBy(from: Activity, tap: () -> Unit): Intent {
        tap()
        return waitFor { shadowOf(from).nextStartedActivity }
    }

    private fun assertOpens(cls: Class<*>, intent: Intent) = assertEquals(cls.name, intent.component?.className)

    /** The module header whose title is the given one. */
    private fun module(feed: View, title: String): View {
        val list = feed.findViewById<RecyclerView>(R.id.rcvContent)
        val headers = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).headerLayout
        return (0 until headers.childCount).map { headers.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle)?.text == title }
    }

    @Test
    fun homeShowsTheServersBannersNavModulesAndForecasts() {
        val home = startAtHome()
        val feed = feedOf(home)
        waitUntil { "免费试听" in texts(feed) }
        val shown = texts(feed)
        assertTrue(shown.containsAll(listOf("理财", "全部课程", "电子书", "听书", "热门视频", "微谷课", "春季养生公开课", "热门好课", "精选推荐")))
        // Only the shop's own banners and modules are on home, not a vendor's.
        assertEquals(2, (feed.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager).adapter!!.count)
        assertFalse("读书" in shown)
        // Two forecasts: two dots, and the countdown ticks fill in each visible forecast's time.
        assertEquals(2, feed.findViewById<LinearLayout>(R.id.llDots).childCount)
        val count = feed.findViewById<RecyclerView>(R.id.rcvForecast).getChildAt(0).findViewById<TextView>(R.id.tvCount)
        count.text = ""
        waitUntil { count.text.isNotEmpty() }
        screenshot(home, "home-feed")
    }

    @Test
    fun tapsOnHomeOpenTheScreenEachItemNames() {
        val home = startAtHome()
        val feed = feedOf(home)
        waitUntil { "免费试听" in texts(feed) }
        val bannerPager = feed.findViewById<Banner>(R.id.banner).getChildAt(0) as ViewGroup
        val banner = openedBy(home) { bannerPager.getChildAt(0).performClick() }
        assertOpens(GoodDetailActivity::class.java, banner)
        assertEquals(101L, banner.getLongExtra("param_good_id", 0))
        assertOpens(AllGoodsActivity::class.java, openedBy(home) { feed.findViewById<RecyclerView>(R.id.rcvNav).getChildAt(0).performClick() })
        val forecast = openedBy(home) { feed.findViewById<RecyclerView>(R.id.rcvForecast).getChildAt(0).performClick() }
        assertEquals(106L, forecast.getLongExtra("param_good_id", 0))
        val hot = module(feed, "热门好课")
        val item = openedBy(home) { hot.findViewById<RecyclerView>(R.id.rcvHeader).getChildAt(1).performClick() }
        assertEquals(102L, item.getLongExtra("param_good_id", 0))
        assertOpens(AllGoodsActivity::class.java, openedBy(home) { hot.findViewById<View>(R.id.tvMore).performClick() })
        assertOpens(SearchGoodActivity::class.java, openedBy(home) { feed.findViewById<View>(R.id.tvSearchHint).performClick() })
        // Signed out, the notices and the VIP entry ask for login first.
        assertOpens(LoginActivity::class.java, openedBy(home) { feed.findViewById<View>(R.id.ivNotice).performClick() })
        assertOpens(LoginActivity::class.java, openedBy(home) { feed.findViewById<View>(R.id.ivVipLogo).performClick() })
    }

    @Test
    fun unreadNoticesShowABadgeAndOpenTheNotices() {
        val uid = login().userInfo.id
        MallServer.store.notify(uid, 1, "欢迎")
        MallServer.store.notify(uid, 1, "课程上新")
        val home = startAtHome()
        val feed = feedOf(home)
        val badge = feed.findViewById<TextView>(R.id.tvNotices)
        waitUntil { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text)
        assertOpens(MainNoticeActivity::class.java, openedBy(home) { feed.findViewById<View>(R.id.ivNotice).performClick() })
        assertOpens(MyVipActivity::class.java, openedBy(home) { feed.findViewById<View>(R.id.ivVipLogo).performClick() })
    }
}
