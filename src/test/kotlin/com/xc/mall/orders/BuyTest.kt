package com.xc.mall.orders

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.order.PayPreviewActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BuyTest : OrderTestBase() {
    @Test
    fun buyACourseFromHome() {
        login("13800000002")
        installWeChat()
        val home = startAtHome()
        tap(home, "零基础摄影课")
        val detail = next(home, GoodDetailActivity::class.java)
        tap(detail, "立即购买")
        val preview = next(detail, PayPreviewActivity::class.java)
        tap(preview, "微信支付")
        val order = waitFor { MallServer.store.orders.lastOrNull { it["goodsId"] == 102L } }
        val req = payRequest(preview)
        println("DBG " + req.keySet().map { it + "=" + req.get(it) })
        assertEquals("wx" + order["orderSn"], req.getString("_wxapi_payreq_prepayid"))
        assertEquals(1, order["orderStatus"])
        MallServer.markPaid(order["orderSn"] as String)
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        waitUntil { lastToast() == "支付成功" }
        waitUntil(5000) { preview.isFinishing }
    }
}
