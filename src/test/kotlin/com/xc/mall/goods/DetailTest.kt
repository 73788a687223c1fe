package com.xc.mall.goods

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.xc.mall.R
import com.xc.mall.course.click.OnlineHwFragment
import com.xc.mall.ui.course.activity.CoursePlayVideoActivity
import com.xc.mall.ui.course.activity.CoursePlayingAudioActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.order.PayPreviewActivity
import com.youth.banner.Banner
import android.widget.TextView
import app.ui.common.LoadingDialog
import com.google.android.flexbox.FlexboxLayout
import com.xc.mall.ui.course.activity.AllGoodsActivity
import com.xc.mall.ui.course.activity.VipRightDetailActivity
import mallserver.MallServer
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DetailTest : GoodsTest() {
    private fun lessons(d: GoodDetailActivity) = d.findViewById<RecyclerView>(R.id.rcvVideo)

    private fun buy(d: GoodDetailActivity) = d.findViewById<Button>(R.id.btnPay)

    /** From home a banner opens a course: its free lesson plays as a trial, a locked one asks to sign in first. */
    @Test
    fun courseFromHomeTriesFreeLessonAndLocksTheRest() {
        val home = startAtHome()
        val banner = waitFor { home.findViewById<Banner>(R.id.banner) }
        val pager = banner.getChildAt(0) as ViewPager
        waitUntil { pager.adapter?.count == 2 }
        advance(50)
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.performClick()
        val d = next(home, GoodDetailActivity::class.java)
        waitUntil { "共3节课" in texts(d) && "试听" in texts(d) }
        screenshot(d, "detail")
        // The good's HTML detail shows under its lessons.
        val web = d.findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView).view as android.webkit.WebView
        assertEquals("<p>从记账到资产配置，每节十分钟。</p>", shadowOf(web).lastLoadDataWithBaseURL.data)
        assertEquals("立即购买", buy(d).text)
        tap(lessons(d), 0)
        assertEquals(CoursePlayingAudioActivity::class.java, started(d))
        tap(lessons(d), 1)
        assertEquals(LoginActivity::class.java, started(d))
        buy(d).performClick()
        assertEquals(LoginActivity::class.java, started(d))
    }

    /** Signed in, a locked lesson of an unbought course leads to buying it; the server keeps its media back. */
    @Test
    fun lockedLessonAsksToBuyUntilBought() {
        login()
        val d = detail(102)
        waitUntil { lessons(d).adapter?.itemCount == 3 }
        assertNull(d.good!!.courseAudioVoList!![1].url)
        tap(lessons(d), 1)
        assertEquals(PayPreviewActivity::class.java, started(d))
        // User 2 owns goods 101: every lesson opens and the button leads to them.
        val bought = detail(101)
        waitUntil { buy(bought).text == "去学习" }
        tap(lessons(bought), 2)
        assertEquals(CoursePlayingAudioActivity::class.java, started(bought))
    }

    /** A course with homework shows a tab for it beside its lessons. */
    @Test
    fun homeworkTabSwitchesFromLessons() {
        login()
        val d = detail(102)
        val tabs = d.findViewById<CommonTabLayout>(R.id.tabLayout)
        waitUntil { tabs.childCount == 2 && tabs.visibility == View.VISIBLE && "作业" in texts(tabs) }
        tabs.getChildAt(1).performClick()
        advance(100)
        val hw = d.supportFragmentManager.fragments.first { it is OnlineHwFragment }
        assertTrue(hw.isVisible)
        screenshot(d, "detail-homework")
    }

    /** A good with SKUs is bought by the chosen one, at its price; paying is WeChat Pay's part. */
    @Test
    fun skuChoiceOrdersTheChosenSku() {
        login()
        val d = detail(103)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.rlSku).visibility)
        buy(d).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnConfirm)!!.performClick()
        assertEquals("请选择规格", lastToast())
        val skus = dialog.findViewById<FlexboxLayout>(R.id.flexBox)!!
        assertEquals(listOf("图文版", "图文+视频版"), texts(skus))
        skus.getChildAt(1).performClick()
        assertEquals("¥79.00", dialog.findViewById<TextView>(R.id.tvDialogPrice)!!.text.toString())
        dialog.findViewById<View>(R.id.btnConfirm)!!.performClick()
        val order = waitFor { MallServer.store.orders.firstOrNull { it["goodsId"] == 103L } }
        assertEquals(7900L, order["total"])
        assertEquals(1, order["orderStatus"])
        // The pay request went to the WeChat SDK; WeChat Pay settles it.
        waitUntil { LoadingDialog.dialog?.isShowing != true }
        assertTrue(MallServer.markPaid(order["orderSn"] as String))
        assertEquals("去学习", buy(detail(103)).text)
    }

    /** Goods that are VIP rights open the VIP right page instead of the goods page. */
    @Test
    fun vipGoodsOpenTheirRightPage() {
        val all = launch(AllGoodsActivity::class.java).get()
        waitUntil { all.dataList.firstOrNull()?.goodVo?.name == "会员权益：职场沟通" }
        tap(all.findViewById(R.id.rcvContent), 0)
        val right = next(all, VipRightDetailActivity::class.java)
        waitUntil { "会员权益：职场沟通" in texts(right) }
    }
}
