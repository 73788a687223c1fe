package com.xc.mall.goods

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.base.BaseRefreshLoadActivity
import com.xc.mall.ui.course.activity.AllEbookActivity
import com.xc.mall.ui.course.activity.AllGoodsActivity
import com.xc.mall.ui.course.activity.AllHotVideoActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class BrowseTest : MallTest() {
    private fun tap(list: RecyclerView, position: Int) =
        waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }.performClick()

    private fun <A : Activity> nav(home: HomeActivity, name: String, cls: Class<A>): A {
        val rcvNav = home.findViewById<RecyclerView>(R.id.rcvNav)
        waitUntil { rcvNav.adapter!!.itemCount == 5 }
        val position = (0 until 5).first { name in texts(waitFor { rcvNav.findViewHolderForAdapterPosition(it)?.itemView }) }
        tap(rcvNav, position)
        return next(home, cls)
    }

    private fun names(screen: BaseRefreshLoadActivity<*, *, *, *>) = screen.dataList.map { texts(View(screen)) }

    @Test
    fun homeNavigationOpensTheCatalogues() {
        val home = startAtHome()
        val all = nav(home, "全部课程", AllGoodsActivity::class.java)
        waitUntil { "每天十分钟学理财" in texts(all) }
        screenshot(all, "all-goods")
        val ebooks = nav(home, "电子书", AllEbookActivity::class.java)
        waitUntil { "时间管理电子书" in texts(ebooks) }
        screenshot(ebooks, "all-ebooks")
        val listen = nav(home, "听书", AllEbookActivity::class.java)
        waitUntil { "听书：古文观止选读" in texts(listen) }
        val videos = nav(home, "热门视频", AllHotVideoActivity::class.java)
        waitUntil { "零基础摄影课" in texts(videos) }
        screenshot(videos, "hot-videos")
        tap(all.findViewById(R.id.rcvContent), 0)
        next(all, GoodDetailActivity::class.java)
    }
}
