/*
 * Follows buying from a good's preview screen to WeChat pay, tapping by on-screen text through
 * OrderTestBase and then checking the orders the test server's store holds. The pay request is
 * read from the intent sent to WeChat's package, and weChatAnswers plays the pay result back. The
 * address, coupon and pickup-store pickers are opened from the preview, and their results are
 * returned with returnResult.
 */
package com.xc.mall.orders

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.xc.mall.R
import com.xc.mall.ui.coupon.activity.ChooseCouponActivity
import com.xc.mall.ui.mine.activity.AddressEditActivity
import com.xc.mall.ui.mine.activity.AddressListActivity
import com.xc.mall.ui.order.OrderChooseStoreActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BuyTest : OrderTestBase() {
    @Test
    fun buyACourseAndPayWithWeChat() {
        val preview = previewOf("摄影", "零基础摄影课")
        tap(preview, "微信支付")
        val req = payRequest(preview)
        val order = MallServer.store.orders.last()
        // The prepay id handed to WeChat is "wx" followed by the order number.
        assertEquals("wx" + order["orderSn"], req.getString("_wxapi_payreq_prepayid"))
        assertEquals(1, order["orderStatus"])
        // The order is marked paid before WeChat answers; only then are the success toast and the
        // closing of the preview expected.
        MallServer.markPaid(order["orderSn"] as String)
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        waitUntil { lastToast() == "支付成功" }
        waitUntil { preview.isFinishing }
    }

    @Test
    fun aCancelledOrFailedPayLeavesTheOrderUnpaid() {
        val preview = previewOf("摄影", "零基础摄影课")
        tap(preview, "微信支付")
        payRequest(preview)
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)
        weChatAnswers(BaseResp.ErrCode.ERR_COMM)
        // Both real time and scheduler time pass, so any delayed success handling would have run
        // before the asserts.
        Thread.sleep(2500)
        advance(3000)
        assertNotEquals("支付成功", lastToast())
        assertFalse(preview.isFinishing)
        assertEquals(1, MallServer.store.orders.last()["orderStatus"])
    }

    @Test
    fun aCouponLowersThePrice() {
        // Gives user 2 coupon 1, which the preview then offers as 1张.
        MallServer.store.receiveCoupon(2, MallServer.store.coupon(1), false)
        val preview = previewOf("摄影", "零基础摄影课")
        tap(preview, "1张")
        val choose = next(preview, ChooseCouponActivity::class.java)
        tap(choose, "新人立减10元")
        returnResult(preview, choose)
        assertEquals("-10元", preview.findViewById<TextView>(R.id.tvCoupon).text.toString())
        // Worked through: ¥199.00 less the 10元 coupon is ¥189.00, which the server receives as
        // 18900 hundredths.
        assertEquals("¥189.00", preview.findViewById<TextView>(R.id.tvPayPrice).text.toString())
        tap(preview, "微信支付")
        payRequest(preview)
        assertEquals(18900L, MallServer.store.orders.last()["total"])
    }

    @Test
    fun physicalGoodsNeedAnAddress() {
        val preview = previewOf("绿茶", "有机绿茶礼盒")
        tap(preview, "微信支付")
        // Paying without an address is refused before any order for good 108 exists.
        assertEquals("请选择收货地址", lastToast())
        assertTrue(MallServer.store.orders.none { it["goodsId"] == 108L })
        tap(preview, "新增地址")
        val edit = next(preview, AddressEditActivity::class.java)
        input(edit, R.id.etName, "小周")
        input(edit, R.id.etPhone, "13800000002")
        input(edit, R.id.etDetail, "中山路1号")
        tap(edit, "省份")
        // The province picker's default choice is confirmed as it stands.
        tap(dialogView(), "确定")
        tap(edit, "保存")
        returnResult(preview, edit)
        tap(preview, "微信支付")
        payRequest(preview)
        val order = MallServer.store.orders.last()
        assertEquals("小周", order["receivingName"])
        // 6700 in all: 5900 plus 800, in the same hundredths as the coupon test.
        assertEquals(5900L + 800, order["total"])
    }

    /** The quantity stays within the good's limit, however many digits are typed. */
    @Test
    fun theQuantityStaysWithinTheLimit() {
        val preview = previewOf("绿茶", "有机绿茶礼盒")
        val num = preview.findViewById<EditText>(R.id.etMultiNum)
        waitUntil { "有机绿茶礼盒" in texts(preview) }
        // Eleven digits, above Int.MAX_VALUE (2147483647), yet pressing ＋ leaves the field at the
        // limit of 5.
        num.setText("99999999999")
        tap(preview, "＋")
        assertEquals("数量不能大于5", lastToast())
        assertEquals("5", num.text.toString())
    }

    @Test
    fun theDefaultAddressIsTakenAndAnotherCanBeChosen() {
        val store = MallServer.store
        for ((name, default) in listOf("小周" to true, "小王" to false)) store.addresses.add(mutableMapOf("id" to store.nextId(), "uid" to 2L,
            "name" to name, "mobile" to "13800000002", "province" to "上海市", "city" to "上海市", "area" to "徐汇区", "address" to "中山路1号", "isDefault" to default))
        val preview = previewOf("绿茶", "有机绿茶礼盒")
        // 小周 shows on the preview because that address is the default, and tapping it opens the
        // address list.
        tap(preview, "小周")
        val list = next(preview, AddressListActivity::class.java)
        tap(list, "小王")
        returnResult(preview, list)
        tap(preview, "微信支付")
        payRequest(preview)
        assertEquals("小王", MallServer.store.orders.last()["receivingName"])
    }

    @Test
    fun aPickupStoreOutOfUseCannotBeChosen() {
        login("13800000002")
        // NEW_TASK lets the intent be started from the application context rather than from an
        // activity.
        val intent = OrderChooseStoreActivity.createIntent(app, 1081, 108, null, 2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val choose = launch(OrderChooseStoreActivity::class.java, intent).get()
        tap(choose, "已停用徐汇门店")
        assertFalse(choose.isFinishing)
        tap(choose, "静安门店")
        assertTrue(choose.isFinishing)
        // Only the enabled store closes the screen and returns its id, 32 in the server data; a
        // missing extra would read as 0.
        assertEquals(32L, shadowOf(choose).resultIntent.getLongExtra("result_common_data", 0))
    }
}
