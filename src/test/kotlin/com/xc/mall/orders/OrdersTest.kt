/*
 * Covers the bought-orders tab and the screens an order opens, mostly starting from orders that
 * paidOrder places straight on the test server. Each test reaches a screen by tapping through 已购
 * or by launching it with an order number or invoice extra. It then checks the screen's text,
 * decoded QR codes, and the order, invoice or upload fields the server stored.
 */
package com.xc.mall.orders

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.bean.req.UserInvoice
import com.xc.mall.ui.common.activity.PreviewPhotoActivity
import com.xc.mall.ui.order.ChooseAtyApplyListActivity
import com.xc.mall.ui.order.InvoiceApplyActivity
import com.xc.mall.ui.order.InvoiceStateActivity
import com.xc.mall.ui.order.OrderDeliverActivity
import com.xc.mall.ui.order.OrderDetailActivity
import com.xc.mall.ui.order.PayWegooInfoActivity
import com.xc.mall.ui.order.RealOrderDetailActivity
import com.xc.mall.util.goodsDetailUrl
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** 已购 and the screens an order leads to: detail, delivery, payment voucher, invoice. */
class OrdersTest : OrderTestBase() {
    /**
     * Receiving address handed to paidOrder for the physical good 108.
     */
    private val address = mutableMapOf<String, Any?>("name" to "小周", "mobile" to "13800000002", "province" to "上海市",
        "city" to "上海市", "area" to "徐汇区", "address" to "中山路1号")

    /** 已购 at the given tab, signed in as user 2. */
    private fun bought(tab: String) = login().let { startAtHome() }.also { tap(it, "已购"); tap(it, tab) }

    @Test
    fun aBoughtOrderOpensItsDetailWithPosterAndNextStep() {
        paidOrder(111)
        val home = bought("微谷课")
        tap(home, "微谷课：企业管理研修班")
        val detail = next(home, OrderDetailActivity::class.java)
        tap(detail, "生成海报")
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.webView)!!.visibility) // the success note
        // The poster dialog's QR code must encode the good's detail address.
        assertEquals(goodsDetailUrl(111), qrText(dialogView().findViewById(R.id.ivQrCode)!!))
        tap(detail, "去学习")
        // 去学习 leads to choosing a session of the course.
        next(detail, ChooseAtyApplyListActivity::class.java)
    }

    @Test
    fun aShippedOrderShowsItsLogisticsAndReceiptIsConfirmed() {
        val sn = paidOrder(108, address)
        MallServer.markShipped(sn)
        login()
        // Opened directly by order number rather than through the list.
        val intent = Intent(app, RealOrderDetailActivity::class.java).putExtra("param_order_sn", sn)
        val detail = launch(RealOrderDetailActivity::class.java, intent).get()
        waitUntil { "商家已发货" in texts(detail) }
        assertTrue("待收货" in texts(detail))
        tap(detail, "查看物流")
        val deliver = next(detail, OrderDeliverActivity::class.java)
        // Both the waybill number stored on the order and the tracking line must appear.
        waitUntil { "运单号：${order(sn)["logisticCode"]}" in texts(deliver) && "快件运输中" in texts(deliver) }
        tap(detail, "确认收货")
        tap(dialogView(), "确定")
        waitUntil { "已完成" in texts(detail) }
        // Confirming sets the server status to 15 and removes the button.
        assertEquals(15, order(sn)["orderStatus"])
        assertFalse("确认收货" in texts(detail))
    }

    @Test
    fun aBankTransferUploadsAVoucherAndLeavesTheOrderUnpaid() {
        // Granted so picking a voucher image is not stopped by a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val preview = previewOf("研修", "微谷课：企业管理研修班")
        tap(preview, "对公转账")
        val voucher = next(preview, PayWegooInfoActivity::class.java)
        val sn = MallServer.store.orders.last()["orderSn"] as String
        val pics = voucher.findViewById<RecyclerView>(R.id.rcvContent)
        // The first cell asks for an image through ACTION_GET_CONTENT. Once a picture is returned
        // it appears at position 1, and tapping it opens the photo preview.
        waitFor { pics.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.ivPic)!!.performClick()
        val request = shadowOf(voucher).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val f = File(app.cacheDir, "voucher.png")
        // An 8 by 8 PNG written to the cache is returned as the chosen picture's file URI.
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(voucher).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        waitFor { pics.findViewHolderForAdapterPosition(1) }.itemView.findViewById<View>(R.id.ivPic)!!.performClick()
        next(voucher, PreviewPhotoActivity::class.java)
        tap(voucher, "提交")
        waitUntil { lastToast() == "上传成功" }
        // The upload is stored on the order, whose status becomes 4 while it stays unpaid.
        assertTrue((order(sn)["serialImage"] as String).contains("/upload/"))
        assertEquals(4, order(sn)["orderStatus"])
        assertFalse(MallServer.store.paid(order(sn)))
    }

    @Test
    fun anInvoiceNeedsAHeadAndIsThenApplied() {
        val sn = paidOrder(108, address)
        val home = bought("商品")
        tap(home, "申请开票")
        val apply = next(home, InvoiceApplyActivity::class.java)
        val submit = apply.findViewById<View>(R.id.btnApply)
        apply.findViewById<EditText>(R.id.etTaxNumber).setText("91310000MA1K000000")
        // A tax number alone keeps submit disabled; the invoice head then enables it.
        assertFalse(submit.isEnabled)
        apply.findViewById<EditText>(R.id.etInvoiceHead).setText("某公司")
        tap(apply, "提交")
        waitUntil { lastToast() == "申请成功" }
        assertEquals(listOf(sn, "某公司"), MallServer.store.invoices.single().let { listOf(it["orderSn"], it["invoiceHead"]) })
        // Home is paused and resumed as when the apply screen closes, after which the item offers
        // 查看发票.
        backTo(home)
        tap(home, "查看发票")
        val shown = next(home, InvoiceApplyActivity::class.java)
        waitUntil { shown.findViewById<EditText>(R.id.etInvoiceHead).text.toString() == "某公司" }
        // Opened again, the apply screen is filled from the stored invoice and has no submit
        // button.
        assertFalse(shown.findViewById<View>(R.id.btnApply).isShown)
    }

    @Test
    fun aRejectedInvoiceShowsWhyAndCanBeAppliedAgain() {
        // A refused invoice with its remark; the state screen must show the remark and offer 重新申请.
        val invoice = UserInvoice(orderSn = "XC1", invoiceHead = "某公司", invoiceType = 1, status = 3, remark = "税号有误")
        val state = launch(InvoiceStateActivity::class.java, Intent(app, InvoiceStateActivity::class.java).putExtra("param_common_data", invoice)).get()
        waitUntil { "税号有误" in texts(state) }
        tap(state, "重新申请")
        val again = next(state, InvoiceApplyActivity::class.java)
        // The order number travels to the new apply screen as param_common_data.
        assertEquals("XC1", again.intent.getStringExtra("param_common_data"))
        assertTrue(again.findViewById<View>(R.id.btnApply).isShown)
    }
}
