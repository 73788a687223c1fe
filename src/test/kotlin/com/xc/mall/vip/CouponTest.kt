/*
 * Drives the coupon screens and checks both what they show and what MallServer's store holds
 * afterwards, with rows in store.userCoupons as the shared state. The list test writes its rows
 * straight into the store with give(), so no call to the server is needed to own a coupon. The get
 * and redeem tests instead log in as 13800000002 and let the screens make the calls, then look for
 * uid 2 rows. Each screen is reached by tapping its words or views and following the started
 * activity with next.
 */
package com.xc.mall.vip

import android.content.Intent
import android.widget.EditText
import com.xc.mall.R
import com.xc.mall.ui.coupon.activity.CouponGetActivity
import com.xc.mall.ui.coupon.activity.CouponInvalidListActivity
import com.xc.mall.ui.coupon.activity.CouponListActivity
import com.xc.mall.ui.coupon.activity.MyCouponListActivity
import com.xc.mall.ui.coupon.activity.RedeemCouponActivity
import mallserver.MallServer
import mallserver.MallStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Coupons: the usable list of 我的, the invalid list, getting a coupon by its QR id or code, redeeming a code. */
class CouponTest : VipTestBase() {
    /**
     * A getter rather than a stored value, so each use reads MallServer.store at that moment
     * instead of one captured when the test object was built.
     */
    private val store get() = MallServer.store

    /**
     * Adds a row for uid 2 with a fresh id from nextId() and a start of 0. An end of 0 is the
     * default, and the first test expects such a row in the usable list. An end one DAY in the
     * past makes the row expired.
     */
    private fun give(couponId: Long, used: Boolean = false, end: Long = 0L) =
        store.userCoupons.add(mutableMapOf("id" to store.nextId(), "uid" to 2L, "couponId" to couponId, "start" to 0L, "end" to end, "used" to used))

    @Test
    fun usableCouponsInTheListExpiredAndUsedOnlyInTheInvalidList() {
        // Three rows: coupon 1 usable, coupon 2 used and coupon 4 expired a day ago. Only the
        // first belongs in the usable list, which is why the list reads "1张优惠券".
        give(1)
        give(2, used = true)
        give(4, end = System.currentTimeMillis() - MallStore.DAY)
        val home = mine()
        tap(home, "优惠券")
        val list = next(home, CouponListActivity::class.java)
        shows(list, "新人立减10元", "1张优惠券")
        // The used coupon's name must not appear among the usable ones.
        assertFalse("课程券20元" in texts(list))
        screenshot(list, "coupons")
        list.findViewById<android.view.View>(R.id.tvInvalid)!!.performClick()
        val invalid = next(list, CouponInvalidListActivity::class.java)
        // The used and the expired coupons both land here, each with its own label.
        shows(invalid, "课程券20元", "已使用", "过期券", "已过期")
        assertFalse("新人立减10元" in texts(invalid))
    }

    /**
     * The coupon id goes in as the Long extra "param_common_data", the way a scanned QR id opens
     * this screen.
     */
    private fun getScreen(couponId: Long) = launch(CouponGetActivity::class.java,
        Intent(app, CouponGetActivity::class.java).putExtra("param_common_data", couponId)).get()

    @Test
    fun getACouponByItsQrThenSeeItInMyCoupons() {
        login("13800000002")
        val get = getScreen(1)
        shows(get, "新人立减10元", "10元优惠券", "有效期：永久有效")
        screenshot(get, "coupon-get")
        get.findViewById<android.view.View>(R.id.ivGet)!!.performClick()
        // The answer comes back on another thread, so the toast is waited for rather than read at
        // once.
        waitUntil { lastToast() == "领取成功" }
        // Exactly one coupon 1 for uid 2, so one tap made one row and no duplicate.
        assertEquals(listOf(1L), store.userCoupons.filter { it["uid"] == 2L }.map { it["couponId"] })
        // After a successful get, the screen moves on to MyCouponListActivity from a delayed post.
        // Running the looper's clock 3 s lets that post fire, and the screen finishes.
        advance(3_000)
        val mine = next(get, MyCouponListActivity::class.java)
        assertTrue(get.isFinishing)
        shows(mine, "未使用", "已失效", "新人立减10元")
        screenshot(mine, "my-coupons")
    }

    @Test
    fun aCodeCouponIsGotWithItsCode() {
        login("13800000002")
        val get = getScreen(3)
        shows(get, "兑换券50元")
        // Spaces around the code and lower case: the test passes only if this form is accepted as
        // coupon 3's code.
        get.findViewById<EditText>(R.id.etCode)!!.setText(" gift2024 ")
        get.findViewById<android.view.View>(R.id.btnGo)!!.performClick()
        waitUntil { lastToast() == "领取成功" }
        // single() also fails if the get made more than one row.
        assertEquals(3L, store.userCoupons.single()["couponId"])
    }

    @Test
    fun redeemACodeAndAWrongCodeGetsTheServersMessage() {
        login("13800000002")
        val redeem = launch(RedeemCouponActivity::class.java).get()
        val code = redeem.findViewById<EditText>(R.id.etCode)!!
        val go = redeem.findViewById<android.view.View>(R.id.btnGo)!!
        // With the field empty the button is disabled, so a click does nothing until a code is
        // typed.
        assertFalse(go.isEnabled)
        code.setText("NOPE")
        go.performClick()
        // The server's refusal is shown as a toast as it stands, and no row is added.
        waitUntil { lastToast() == "兑换码错误" }
        assertTrue(store.userCoupons.isEmpty())
        code.setText("GIFT2024")
        go.performClick()
        // Success both toasts and finishes the screen, and the two can land in separate looper
        // turns, so both are waited for together.
        waitUntil { lastToast() == "领取成功" && redeem.isFinishing }
        assertEquals(3L, store.userCoupons.single()["couponId"])
    }
}
