/*
 * Checks that home's navigation entries open the catalogue screens with the server's goods, and
 * that the goods list shows a price or tag for each item and loads further pages. nav, item,
 * advance and tapping a RecyclerView position are GoodsTest helpers. The first test waits on each
 * screen's dataList rather than its views, then opens a hot video's detail. The second scrolls the
 * list to its end to load the second page, then reads each row's price label.
 */
package com.xc.mall.goods

import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.ui.course.activity.AllEbookActivity
import com.xc.mall.ui.course.activity.AllGoodsActivity
import com.xc.mall.ui.course.activity.AllHotVideoActivity
import com.xc.mall.ui.course.activity.GoodDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BrowseTest : GoodsTest() {
    @Test
    fun homeNavigationOpensTheCatalogues() {
        val home = startAtHome()
        val all = nav(home, "全部课程", AllGoodsActivity::class.java)
        waitUntil { all.dataList.any { it.goodVo.name == "图解家常菜" } }
        val ebooks = nav(home, "电子书", AllEbookActivity::class.java)
        waitUntil { ebooks.dataList.map { it.name } == listOf("时间管理电子书") }
        val listen = nav(home, "听书", AllEbookActivity::class.java)
        waitUntil { listen.dataList.map { it.name } == listOf("听书：古文观止选读") }
        val videos = nav(home, "热门视频", AllHotVideoActivity::class.java)
        // Newest first; the list's header takes position 0.
        waitUntil { videos.dataList.map { it.name } == listOf("会员权益：职场沟通", "零基础摄影课") }
        screenshot(videos, "hot-videos")
        // The header takes position 0, so position 2 is the second video, 零基础摄影课.
        tap(videos.findViewById(R.id.rcvContent), 2)
        val detail = next(videos, GoodDetailActivity::class.java)
        waitUntil { "零基础摄影课" in texts(detail) }
    }

    /**
     * Free goods say so, VIP-free goods say so, others show their price once prefixed; a full
     * page (10 from the server, fewer shown) loads the next at the list's end.
     */
    @Test
    fun goodsListsShowPriceOrTagAndPageOn() {
        val all = launch(AllGoodsActivity::class.java).get()
        val rcv = all.findViewById<RecyclerView>(R.id.rcvContent)
        // The first page shows 6 items out of the 10 the server sent, which counts as a full page.
        waitUntil { all.dataList.size == 6 }
        rcv.scrollToPosition(6)
        // Scrolling to position 6, the list's end, asks for the next page; advance(50) runs before
        // each check until 8 items are shown.
        waitUntil { advance(50); all.dataList.size == 8 }
        fun priceOf(name: String): String {
            val i = all.dataList.indexOfFirst { it.goodVo.name == name }
            // Scrolling first makes the row's view bound, so item() can read it.
            rcv.scrollToPosition(i)
            return item(rcv, i).findViewById<android.widget.TextView>(R.id.tvPrice)!!.text.toString()
        }
        assertEquals("会员免费", priceOf("会员权益：职场沟通"))
        assertEquals("免费", priceOf("免费体验课：好好睡觉"))
        // Goods that are not free show their price with ¥ and two decimals.
        assertEquals("¥99.00", priceOf("每天十分钟学理财"))
    }
}
