/*
 * Checks the vendor store screens and the routes into them: a themed page's banner, the course
 * mall's tabs, the ecology and product links, and a vendor's home page. tapBanner and storeGoods
 * poll with short clock advances until their views are built. Most paths end by opening a listed
 * good in GoodDetailActivity or by reading the store's texts.
 */
package com.xc.mall.goods

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.xc.mall.R
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.course.activity.WgEcologyActivity
import com.xc.mall.ui.course.activity.WgProductActivity
import com.xc.mall.ui.course.adapter.WgCourseActivity
import com.xc.mall.ui.home.HomeThemeActivity
import com.xc.mall.ui.home.HomeVendorActivity
import com.xc.mall.ui.home.VendorHomeActivity
import com.xc.mall.util.UrlRouter
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StoresTest : GoodsTest() {
    /**
     * Jumps straight to the page, then clicks the child whose left edge equals the pager's scroll
     * offset, which is the page now in view.
     */
    private fun tapBanner(banner: Banner, position: Int) {
        val pager = banner.getChildAt(0) as ViewPager
        // The elvis operator binds before the comparison, so a missing adapter counts as 0;
        // position 1 needs at least two pages.
        waitUntil { pager.adapter?.count ?: 0 > position }
        pager.setCurrentItem(position, false)
        advance(50)
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.performClick()
    }

    /** The vendor's goods of its first tab, as its store page lists them. */
    private fun storeGoods(store: VendorHomeActivity): List<String> {
        // Waits twice: first for the list inside the pager, then for its adapter to hold data.
        val list = waitFor { advance(50); store.findViewById<ViewPager>(R.id.vpContent)?.findViewById<RecyclerView>(R.id.rcvContent) }
        return waitFor { advance(50); (list.adapter as? com.xc.mall.ui.home.adapter.HomeFindAdapter)?.data?.takeIf { it.isNotEmpty() } }.map { "${it.goodVo.name}" }
    }

    @Test
    fun themedPageBannerOpensAVendorStore() {
        val theme = launch(HomeThemeActivity::class.java, Intent(app, HomeThemeActivity::class.java).putExtra("param_common_data", 1)).get()
        waitUntil { "理财" in texts(theme) && theme.data.size == 5 }
        screenshot(theme, "theme")
        tapBanner(theme.findViewById(R.id.banner), 1)
        val store = next(theme, VendorHomeActivity::class.java)
        waitUntil { listOf("全部", "音频课", "视频课", "线下课").all { it in texts(store) } && "好课每天听" in texts(store) }
        // The list is sorted, so the check holds whatever order the store lists its goods in.
        assertEquals(listOf("会员权益：职场沟通", "会员权益：高效阅读法", "每天十分钟学理财", "直播：春季养生公开课", "线下课：演讲与表达", "零基础摄影课"), storeGoods(store).sorted())
        screenshot(store, "vendor-store")
        tap(store.findViewById<ViewPager>(R.id.vpContent)!!.findViewById(R.id.rcvContent)!!, 0)
        next(store, GoodDetailActivity::class.java)
    }

    @Test
    fun courseMallTabsOpenItsStores() {
        val home = startAtHome()
        val wg = nav(home, "微谷课", WgCourseActivity::class.java)
        // Each tab names its vendor id in the started intent. peekNextStartedActivity reads that
        // intent without removing it.
        for ((tab, vid) in listOf(R.id.llProfession to 12L, R.id.llConsult to 13L, R.id.llMain to 8L)) {
            wg.findViewById<View>(tab).performClick()
            // The default of 0 makes a missing extra fail against every listed id.
            assertEquals(vid, shadowOf(wg).peekNextStartedActivity().getLongExtra("param_common_data", 0))
            // The intents for 12 and 13 are removed, so next finds the one for 8, the last tab
            // tapped.
            if (vid != 8L) shadowOf(wg).nextStartedActivity
        }
        val store = next(wg, VendorHomeActivity::class.java)
        assertEquals(listOf("微谷课：企业管理研修班"), storeGoods(store))
        waitUntil { "微谷课" in texts(store) }
    }

    /** Links to the ecology and product lists (from the mall's pages) open their native lists. */
    @Test
    fun wgLinksOpenEcologyAndProductLists() {
        val home = startAtHome()
        // Routing goes by the link's path. Both paths open native lists that hold the same single
        // good.
        UrlRouter.routeUrl(home, "https://shop.example/wgEcology")
        val ecology = next(home, WgEcologyActivity::class.java)
        waitUntil { ecology.items.map { it.name } == listOf("微谷课：企业管理研修班") }
        UrlRouter.routeUrl(home, "https://shop.example/wgConventionList")
        val product = next(home, WgProductActivity::class.java)
        waitUntil { product.items.map { it.name } == listOf("微谷课：企业管理研修班") }
        tap(product.findViewById(R.id.rcvContent), 0)
        next(product, GoodDetailActivity::class.java)
    }

    @Test
    fun vendorHomePageShowsItsBannersModulesAndTags() {
        // Opens vendor 2's home page through its id extra.
        val page = launch(HomeVendorActivity::class.java, Intent(app, HomeVendorActivity::class.java).putExtra("param_common_data", 2L)).get()
        // Title, the vendor's module, its tags and the goods of its first tab.
        waitUntil { listOf("读书与好物", "电子书与听书", "全部", "好物", "有机绿茶礼盒").all { it in texts(page) } }
        screenshot(page, "home-vendor")
    }
}
