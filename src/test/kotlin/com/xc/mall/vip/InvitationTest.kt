package com.xc.mall.vip

import android.os.Environment
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.xc.mall.R
import com.xc.mall.ui.mine.activity.InvitationMoneyActivity
import com.xc.mall.ui.mine.activity.InviteFriendActivity
import com.xc.mall.ui.mine.activity.MyBalanceActivity
import com.xc.mall.ui.mine.activity.MyInvitationActivity
import com.xc.mall.ui.mine.activity.MyVipActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Inviting friends (the poster with its QR code), the invited users and their orders, the reward totals and the balance. */
class InvitationTest : VipTestBase() {

    @Test
    fun thePosterCarriesTheUsersInviteLinkAndSaves() {
        val home = mine()
        tap(home, "邀请好友")
        val invite = next(home, InviteFriendActivity::class.java)
        shows(invite, "小周")
        assertEquals("https://shop.example/dredge?ref=2&isVIP=false", qrText(invite.findViewById(R.id.ivQrCode)!!))
        screenshot(invite, "invite-friend")
        // Shared as an image to a WeChat chat.
        installWeChat()
        tap(invite, "微信好友")
        val sent = toWeChat(invite)
        assertEquals(SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req().apply { fromBundle(sent.extras!!) }.scene)
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        // A phone has a pictures folder.
        val pictures = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        tap(invite, "保存图片")
        waitUntil { lastToast() == "保存成功" }
        assertTrue(pictures.list()!!.single().startsWith("我的海报"))
    }

    @Test
    fun myInvitationListsTheInvitedUsersAndTheirOrders() {
        val home = mine("13800000001")
        // Home sends a member without a bought right to 我的会员 once, when the VIP tab's rights arrive.
        next(home, MyVipActivity::class.java)
        tap(home, "我的邀请")
        val mine = next(home, MyInvitationActivity::class.java)
        val pages = (mine as FragmentActivity).supportFragmentManager.fragments
        shows(mine, "我邀请的用户", "邀请订单记录", "小周", "13800000002")
        waitUntil { texts(pages[1].requireView()).contains("已支付") }
        screenshot(mine, "my-invitation")
        // A phone no invited user has finds nobody in either list.
        mine.findViewById<EditText>(R.id.etInput)!!.setText("13900000000")
        mine.findViewById<android.view.View>(R.id.ivSearch)!!.performClick()
        waitUntil { "小周" !in texts(pages[0].requireView()) && "已支付" !in texts(pages[1].requireView()) }
    }

    @Test
    fun theRewardTotalsAndTheBalance() {
        login("13800000001")
        MallServer.store.balance(1, -500, "打赏")
        val money = launch(InvitationMoneyActivity::class.java).get()
        shows(money, "邀请单数：1", "邀请人数：1", "累计赏金：¥9.9", "每天十分钟学理财")
        screenshot(money, "invitation-money")
        tap(money, "提现")
        val balance = next(money, MyBalanceActivity::class.java)
        shows(balance, "115", "打赏", "-5", MallServer.store.balanceLog.single()["createdAt"] as String)
        screenshot(balance, "balance")
    }
}
