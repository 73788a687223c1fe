/*
 * Tests the host's showcase list for live room 301. The host puts goods on and off sale and adds a
 * new good with its picture. Taking a good off asks first, so the store changes only after
 * confirmDialog. Each wait also checks that the list's refresh has ended, so the rows that are
 * read come from the finished reload. Goods added straight to the store show up only after
 * getData2Refresh or a resume.
 */
package com.xc.mall.live

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.ui.live.activity.CreateShowcaseActivity
import com.xc.mall.ui.live.activity.LiveAdminShowcaseListActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowInstrumentation

class ShowcaseTest : LiveTest() {

    /** The host's showcase of live room 301, as a link into the room's admin opens it. */
    private fun showcase(): LiveAdminShowcaseListActivity {
        login("13800000001")
        val list = launch(LiveAdminShowcaseListActivity::class.java,
            Intent(app, LiveAdminShowcaseListActivity::class.java).putExtra("param_common_data", liveId)).get()
        waitUntil { "有机绿茶礼盒" in texts(list) }
        return list
    }

    @Test
    fun putAGoodUpAndTakeItOffAfterConfirming() {
        val list = showcase()
        tap(list, "上架")
        // Putting 601 on sale sets its flag to true and turns its button into the off-sale label.
        waitUntil { MallServer.store.showcaseOn[601L] == true && "下架" in texts(list) && !list.getRefreshView().isRefreshing }
        tap(list, "下架")
        // The off-sale tap only asks, so 601 is still on sale until the dialog is confirmed.
        assertEquals(true, MallServer.store.showcaseOn[601L])
        confirmDialog()
        waitUntil { MallServer.store.showcaseOn[601L] == false && "上架" in texts(list) && !list.getRefreshView().isRefreshing }
        // The question asked again, for another good on sale, takes that good off.
        (MallServer.store.live(liveId)["showcases"] as MutableList<MutableMap<String, Any?>>)
            .add(mutableMapOf("id" to 602L, "goodId" to 101L, "itemName" to "理财笔记本", "itemDesc" to "直播间专享", "sellPrice" to 1900L))
        // Good 602 is added straight to the store and marked on sale, then the list is reloaded so
        // it shows a second row.
        MallServer.store.showcaseOn[602L] = true
        list.getData2Refresh()
        val rows = list.findViewById<RecyclerView>(R.id.rcvContent)
        waitUntil { "理财笔记本" in texts(rows) && !list.getRefreshView().isRefreshing }
        // Row 1 is the new good. Tapping that row's own button makes the confirm act on 602, while
        // 601 stays off.
        tap(rows.findViewHolderForAdapterPosition(1)!!.itemView, "下架")
        confirmDialog()
        waitUntil { MallServer.store.showcaseOn[602L] == false && "下架" !in texts(rows) && !list.getRefreshView().isRefreshing }
        assertEquals(false, MallServer.store.showcaseOn[601L])
    }

    @Test
    fun createAGoodWithItsPicture() {
        val list = showcase()
        tap(list, "添加商品")
        val create = next(list, CreateShowcaseActivity::class.java)
        create.findViewById<EditText>(R.id.etName).setText("手工红茶")
        create.findViewById<EditText>(R.id.etDesc).setText("限量")
        create.findViewById<EditText>(R.id.etLink).setText("https://shop.example/goodsDetail?goodsId=108")
        // The price typed as 39.9 is stored as 3990, in hundredths.
        create.findViewById<EditText>(R.id.etPrice).setText("39.9")
        val save = create.findViewById<View>(R.id.btnSave)
        // Save stays disabled while no picture has been picked, even with every text field filled.
        assertTrue(!save.isEnabled)
        pickPicture(create, R.id.ivPic)
        waitUntil { save.isEnabled }
        save.performClick()
        waitUntil { create.isFinishing }
        val item = (MallServer.store.live(liveId)["showcases"] as List<Map<*, *>>).single { it["itemName"] == "手工红茶" }
        assertEquals(3990L, item["sellPrice"])
        assertTrue(item["picUrl"].toString().contains("/upload/"))
        // The list is resumed by hand so it reloads and shows the new good.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(list)
        waitUntil { "手工红茶" in texts(list) }
    }
}
