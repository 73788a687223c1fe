package com.xc.mall.media

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.ui.common.FileUtil
import com.tencent.smtt.sdk.TbsReaderView
import com.xc.mall.R
import com.xc.mall.ui.common.activity.PdfPreviewActivity
import com.xc.mall.ui.order.ChooseAtyApplyListActivity
import com.xc.mall.ui.order.OrderPdfSignActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The contract of a paid offline course (107 needs one): signed on the PDF screen, then shown from 已购. */
class PdfTest : MediaTestBase() {
    private fun paidContractOrder(): MutableMap<String, Any?> {
        val o = MallServer.store.newOrder(3, MallServer.store.good(107), 1, 0, 0, null, null, 4)
        MallServer.markPaid(o["orderSn"] as String)
        return o
    }

    /** 已购 -> 报名 -> the order's contract button. */
    private fun contractButton(text: String): android.app.Activity {
        login("13800000003")
        val home = startAtHome()
        tap(home, "已购")
        tap(home, "报名")
        tap(home, text)
        return home
    }

    private fun certify(name: String, idCard: String): android.app.Dialog {
        val dialog = dialog(R.id.etName)
        dialog.findViewById<EditText>(R.id.etName)!!.setText(name)
        dialog.findViewById<EditText>(R.id.etId)!!.setText(idCard)
        tap(dialog.window!!.decorView, "确认")
        return dialog
    }

    @Test
    fun previewTheSignedContract() {
        val o = paidContractOrder()
        o["doESign"] = 2 // signed
        o["eSignUrl"] = "{base}pdf/signed-${o["orderSn"]}.pdf"
        val home = contractButton("查看合同")
        val pdf = next(home, PdfPreviewActivity::class.java)
        val reader = pdf.findViewById<ViewGroup>(R.id.flRoot).getChildAt(0) as TbsReaderView
        val file = FileUtil.getPdfFileFromUrl(pdf, false, false, MallServer.url + "pdf/signed-${o["orderSn"]}.pdf")
        waitUntil { file.name in texts(reader) } // downloaded into the cache and opened in the reader
        assertEquals("%PDF", String(file.readBytes().copyOf(4)))
        assertTrue("电子合同" in texts(pdf))
    }

    @Test
    fun certifyAndSignTheContract() {
        val o = paidContractOrder()
        val home = contractButton("签订合同")
        val sign = next(home, OrderPdfSignActivity::class.java)
        certify("周一", "11010519900307123X")
        waitUntil { sign.findViewById<View>(R.id.llBottom).visibility == View.VISIBLE } // the contract is shown
        tap(sign, "签署")
        waitUntil { sign.isFinishing }
        assertEquals(2, o["doESign"])
        next(sign, ChooseAtyApplyListActivity::class.java) // on to the sign-up
    }

    @Test
    fun aWrongIdCardIsRefusedAndTheDialogStays() {
        paidContractOrder()
        val sign = next(contractButton("签订合同"), OrderPdfSignActivity::class.java)
        val dialog = certify("周一", "123")
        waitUntil { lastToast() == "姓名或身份证号有误" }
        assertTrue(dialog.isShowing && !sign.isFinishing)
        assertTrue(MallServer.store.user(3)["certified"] != true)
    }
}
