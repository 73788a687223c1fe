/*
 * Covers two pages. In the first, a tap on a package in SxyVipActivity opens
 * VipRightDetailActivity for it. In the second, user 1, who has invited 小周, sees a poster whose QR
 * code carries CommonParams.inviteUrl().
 */
package com.xc.mall.vip

import android.view.View
import com.xc.mall.R
import com.xc.mall.ui.course.activity.VipRightDetailActivity
import com.xc.mall.ui.vip.activity.SxyVipActivity
import com.xc.mall.ui.vip.activity.VipInviteActivity
import com.xc.mall.util.CommonParams
import org.junit.Assert.assertEquals
import org.junit.Test

/** The membership list (加入会员) and the page for inviting friends to try the membership. */
class VipPagesTest : VipTestBase() {

    @Test
    fun theMembershipListOpensAPackagesPage() {
        login("13800000002")
        val list = launch(SxyVipActivity::class.java).get()
        shows(list, "加入会员", "年度会员", "一年内会员课程免费学")
        // The package's title is tapped, and its page must show the same title.
        tap(list, "年度会员")
        val right = next(list, VipRightDetailActivity::class.java)
        shows(right, "年度会员")
    }

    @Test
    fun inviteFriendsToTryTheMembership() {
        login("13800000001")
        val invite = launch(VipInviteActivity::class.java).get()
        shows(invite, "已成功邀请1名小伙伴，体验云橙平台会员", "小周")
        screenshot(invite, "vip-invite")
        invite.findViewById<View>(R.id.tvPoster)!!.performClick()
        val poster = dialog(R.id.clPoster)
        waitUntil { "“林老师”邀请您试用云橙会员" in texts(poster.window!!.decorView) }
        // The QR code is read back as a scanner would read it.
        assertEquals(CommonParams.inviteUrl(), qrText(poster.findViewById(R.id.ivQrCode)!!))
    }
}
