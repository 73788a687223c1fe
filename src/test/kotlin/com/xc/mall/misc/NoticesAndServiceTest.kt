package com.xc.mall.misc

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.ui.mine.activity.MainNoticeActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** 消息通知 with its unread count, and 客服: the merchant's service phone in the dialer. */
class NoticesAndServiceTest : MiscTest() {

    private fun backTo(home: android.app.Activity) = android.app.Instrumentation().run { callActivityOnPause(home); callActivityOnResume(home) }

    @Test
    fun unreadNoticesAreCountedOnHomeAndReadInTheNoticeList() {
        val uid = login().userInfo.uid
        val home = startAtHome()
        val mine = mine(home)
        MallServer.store.notify(uid, 1, "新课上线")
        MallServer.store.notify(uid, 2, "系统维护通知")
        // Back on home, the new notices are counted.
        backTo(home)
        val badge = mine.findViewById<TextView>(R.id.tvNotices)!!
        val unread = MallServer.store.notices.count { (it["uid"] as Number).toLong() == uid && it["read"] != true }
        // The count asked at the start may land first: wait for the new one.
        waitUntil { badge.visibility == View.VISIBLE && badge.text == unread.toString() }
        mine.findViewById<View>(R.id.rlNotice)!!.performClick()
        val notices = next(home, MainNoticeActivity::class.java)
        val list = notices.findViewById<RecyclerView>(R.id.rcvContent)
        waitUntil { notices.dataList.size == unread }
        assertTrue("消息通知" in texts(notices.findViewById<View>(R.id.titleBar)))
        // Newest first, each under the title of its kind.
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("系统通知", "系统维护通知")))
        assertTrue(texts(list.getChildAt(1)).containsAll(listOf("课程通知", "新课上线")))
        // Read now: back on home the count is gone.
        backTo(home)
        waitUntil { badge.visibility == View.GONE }
    }

    /** The service dialog (the day's sign-in dialog may show over home too). */
    private fun askToCall() = dialog(R.id.btnConfirm)

    @Test
    fun customerServiceDialsTheMerchantsPhone() {
        login()
        val home = startAtHome()
        val mine = mine(home)
        waitUntil { com.xc.mall.util.AppPrefs.getMerchant() != null }
        mine.findViewById<View>(R.id.rlService)!!.performClick()
        val ask = askToCall()
        assertEquals("确定拨打: 4000000000 吗？", ask.findViewById<TextView>(R.id.tvMsg)!!.text)
        ask.findViewById<View>(R.id.btnConfirm)!!.performClick()
        val dial = started(home)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)
    }

    @Test
    fun withoutMerchantSettingsTheCallFailsUntilTheyLoad() {
        val merchant = MallServer.store.site.remove("merchant")
        login()
        val home = startAtHome()
        val mine = mine(home)
        mine.findViewById<View>(R.id.rlService)!!.performClick()
        val ask = askToCall()
        ask.findViewById<View>(R.id.btnConfirm)!!.performClick()
        waitUntil { lastToast() == "联系客服失败" }
        // Each try loads the settings again while none are known.
        MallServer.store.site["merchant"] = merchant
        mine.findViewById<View>(R.id.rlService)!!.performClick()
        ask.findViewById<View>(R.id.btnConfirm)!!.performClick()
        assertEquals("tel:4000000000", started(home).dataString)
    }
}
