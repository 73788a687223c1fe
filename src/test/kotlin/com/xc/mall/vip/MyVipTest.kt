/*
 * Drives the member centre, its two dialogs and a right's page, with user 1 (13800000001) as a VIP
 * and user 2 (13800000002) as no member. The buying test follows one chain: the rights dialog,
 * then the referrer dialog, then an order row in store.orders, then the WeChat Pay round trip.
 * That round trip runs installWeChat, toWeChat, markPaid and weChatAnswers in that order. The
 * order is marked paid in the store before WeChat's answer is delivered, so what the app reads
 * after that answer already sees it paid.
 */
package com.xc.mall.vip

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.xc.mall.R
import com.xc.mall.ui.course.activity.VipRightDetailActivity
import com.xc.mall.ui.mine.activity.MyVipActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The member centre (status, rights packages, buying with a referrer) and a right's page from the VIP tab. */
class MyVipTest : VipTestBase() {
    /**
     * A getter, so each use reads MallServer.store as it is at that moment.
     */
    private val store get() = MallServer.store

    @Test
    fun aVipSeesTheStatusAndFreeRights() {
        val home = mine("13800000001")
        tap(home, "会员权益")
        val vip = next(home, MyVipActivity::class.java)
        // Keeps the first 11 characters of the store's expiry text, the part the page shows after
        // "有效期至 ".
        val until = store.vipExpires(store.user(1)).substring(0, 11)
        shows(vip, "欢迎您，尊贵的VIP会员", "有效期至 $until", "林老师", "No.x1", "会员权益：高效阅读法", "免费开通")
        // A VIP whose rights are free has no open button on show.
        assertFalse(vip.findViewById<View>(R.id.tvOpenNow)!!.isShown)
        screenshot(vip, "my-vip")
    }

    @Test
    fun aMemberBuysWithAReferrerAndThePaidOrderOpensThePackage() {
        // WeChat must be on the phone before the order is placed, or the SDK has nothing to hand
        // the payment to.
        installWeChat()
        val home = mine()
        tap(home, "加入会员")
        val vip = next(home, MyVipActivity::class.java)
        shows(vip, "加入会员享会员专属课程", "暂未开通会员", "优惠开通", "¥198")
        tap(vip, "立即开通")
        // The rights dialog is found by its list's id; taps then search its own window rather than
        // the activity's.
        val rights = dialog(R.id.rcvItems).window!!.decorView
        tap(rights, "会员权益：职场沟通")
        tap(rights, "确定")
        // The referrer dialog starts at the user's referrer.
        val refer = dialog(R.id.rlReferInfo)
        val root = refer.window!!.decorView
        // The current referrer arrives from the server after the dialog shows, so its line is
        // waited for.
        waitUntil { "当前邀请人为林老师，请输入手机号查找更换" in texts(root) }
        val input = refer.findViewById<EditText>(R.id.etPhone)!!
        val status = refer.findViewById<TextView>(R.id.tvSearchStatus)!!
        fun search(key: String) { input.setText(key); refer.findViewById<View>(R.id.ivSearch)!!.performClick() }
        search("13600000000")
        waitUntil { status.text.toString() == "未找到该用户" }
        search("13800000002")
        // No wait here: choosing oneself is refused at once, with the status already set when the
        // click returns.
        assertEquals("不能填写自己为推荐人", status.text.toString())
        // The upper-case X1 still finds the member whose page shows No.x1.
        search("X1")
        waitUntil { refer.findViewById<View>(R.id.rlReferInfo)!!.isShown && "林老师" in texts(root) }
        screenshot(vip, "vip-referrer")
        tap(root, "确定")
        // The order is made by a server call from another thread, so the test polls the store for
        // user 2's row with goodsId 700.
        val order = waitFor { store.orders.lastOrNull { it["uid"] == 2L && it["goodsId"] == 700L } }
        // referUid carries the chosen referrer, while status 1 and no VIP state mean the order is
        // still unpaid.
        assertEquals(1L, order["referUid"])
        assertEquals(1, order["orderStatus"])
        assertFalse(store.isVip(store.user(2)))
        // WeChat Pay takes the order and reports it paid: the chosen package reads as opened.
        toWeChat(vip)
        MallServer.markPaid(order["orderSn"] as String)
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        // A package's name sits two levels below its row, so the grandparent holds both the name
        // and its status text.
        val row = { name: String -> find(vip.window.decorView, name)!!.parent.parent as View }
        waitUntil { "已开通" in texts(row("会员权益：职场沟通")) }
        // Only the chosen package opens; the other keeps its offer and has no "已开通".
        assertTrue("优惠开通" in texts(row("会员权益：高效阅读法")) && "已开通" !in texts(row("会员权益：高效阅读法")))
    }

    /** The rights dialog opens with its first package marked: confirmed as it is, that package is ordered. */
    @Test
    fun theMarkedPackageIsOrderedWithoutATap() {
        val home = mine()
        tap(home, "加入会员")
        val vip = next(home, MyVipActivity::class.java)
        // The dialog is opened only once the packages and the price are on screen, so it has items
        // to mark.
        waitUntil { texts(vip).containsAll(listOf("会员权益：高效阅读法", "¥198")) }
        tap(vip, "立即开通")
        tap(dialog(R.id.rcvItems).window!!.decorView, "确定")
        val refer = dialog(R.id.rlReferInfo).window!!.decorView
        waitUntil { "当前邀请人为林老师，请输入手机号查找更换" in texts(refer) }
        tap(refer, "确定")
        val order = waitFor { store.orders.lastOrNull { it["uid"] == 2L && it["goodsId"] == 700L } }
        // 714 is what the first, pre-marked package orders, with no tap on any package.
        assertEquals(714L, order["btGoodsId"])
    }

    @Test
    fun aVipOpensAnotherRightFromTheVipTab() {
        login("13800000001")
        // Gives user 1 a paid order for good 714 straight in the store, before the app starts and
        // reads it.
        store.pay(store.newOrder(1, store.good(714), 1, 0, 0, null, null, 4))
        val home = startAtHome()
        // Index 1 is the VIP tab.
        tab(home, 1)
        // The bought benefit's tab lists its goods.
        waitUntil { "每天十分钟学理财" in texts(home) }
        tap(home, "会员权益：职场沟通")
        val right = next(home, VipRightDetailActivity::class.java)
        shows(right, "会员权益：职场沟通", "立即开通免费学习课程")
        screenshot(right, "vip-right")
        // A tap before the membership good has loaded asks to try again.
        waitUntil {
            tap(right, "立即开通免费学习课程")
            lastToast() == "购买成功!" && right.isFinishing
        }
        // The purchase is recorded in the store as user 1 owning good 715.
        assertTrue(store.bought(1, 715))
    }
}
