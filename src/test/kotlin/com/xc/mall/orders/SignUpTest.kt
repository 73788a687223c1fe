/*
 * Covers signing up for a paid course: filling the application form, confirming or deleting a
 * sign-up, inviting others, and showing check-in codes and ratings. Orders come from a full WeChat
 * purchase or from paidOrder. Sign-ups come either from the form or from signedUp, which adds a
 * form record for user 2 straight to the server store. Screens are reached by tapping from home or
 * by launching with an extra, and results are checked in the server's forms and rates and in
 * decoded QR codes.
 */
package com.xc.mall.orders

import android.widget.RatingBar
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.xc.mall.R
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.mine.activity.MyClassScheduleActivity
import com.xc.mall.ui.order.ApplyAtyManageActivity
import com.xc.mall.ui.order.AtyOrderApplyActivity
import com.xc.mall.ui.order.ChooseAtyApplyListActivity
import com.xc.mall.ui.order.InviteAtyApplyActivity
import com.xc.mall.ui.order.MyAtyForm4IdActivity
import com.xc.mall.ui.order.OrderCodeActivity
import com.xc.mall.ui.order.OrderDetailActivity
import com.xc.mall.util.chooseActivityUrl
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.content.Intent

class SignUpTest : OrderTestBase() {
    /** A sign-up of user 2 for the paid order, in the given state (1 waiting, 2 confirmed). */
    private fun signedUp(sn: String, status: Int): Long = MallServer.store.nextId().also {
        // The record ties to good 111, product 1111 and plan 811, the same ids the tests look up.
        // The new id is returned so the check-in code can be checked against it.
        MallServer.store.forms.add(mutableMapOf("id" to it, "uid" to 2L, "orderSn" to sn, "goodsId" to 111L, "productId" to 1111L,
            "activityCoursePlanId" to 811L, "useStatus" to status, "contactCellphone" to "13800000002", "applicantName" to "周一"))
    }

    private fun fillForm(form: AtyOrderApplyActivity, idCard: String) {
        // Typing waits until the form definition has loaded.
        waitUntil { form.applyForm != null }
        input(form, R.id.etName, "周一")
        input(form, R.id.etIdCard, idCard)
        input(form, R.id.etCompany, "某公司")
        input(form, R.id.etJob, "经理")
    }

    /** 已购 → 微谷课 → the order's button, as the user goes back to a paid offline course. */
    private fun fromMyOrders(): HomeActivity {
        login("13800000002")
        val home = startAtHome()
        tap(home, "已购")
        tap(home, "微谷课")
        // With no sign-up this button leads to the session chooser, and with one it leads to the
        // sign-up manager, as the tests below expect.
        tap(home, "查看课程")
        return home
    }

    @Test
    fun buyAnOfflineCourseSignUpAndConfirm() {
        val preview = previewOf("研修", "微谷课：企业管理研修班")
        tap(preview, "微信支付")
        payRequest(preview)
        val sn = MallServer.store.orders.last()["orderSn"] as String
        MallServer.markPaid(sn)
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        // After a successful pay the preview opens the order detail, which opens the session
        // chooser without a tap.
        val detail = next(preview, OrderDetailActivity::class.java)
        val choose = next(detail, ChooseAtyApplyListActivity::class.java)
        tap(choose, "深圳站")
        val form = next(choose, AtyOrderApplyActivity::class.java)
        fillForm(form, "11010519900307123X")
        tap(form, "提交")
        val manage = next(form, ApplyAtyManageActivity::class.java)
        val saved = MallServer.store.forms.single()
        // The saved form keeps the order, plan 811 chosen through 深圳站, and the company typed in.
        assertEquals(listOf(sn, 811L, "某公司"), listOf(saved["orderSn"], saved["activityCoursePlanId"], saved["company"]))
        tap(manage, "确认报名")
        tap(dialogView(), "确定")
        waitUntil { saved["useStatus"] == 2 }
        tap(manage, "核销码")
        val code = next(manage, OrderCodeActivity::class.java)
        // The check-in QR text joins the order number and the form id as query parameters.
        assertEquals("orderSn=$sn&formId=${saved["id"]}", qrText(code.findViewById(R.id.ivCode)))
    }

    @Test
    fun aSignUpWithAMissingOrMalformedFieldIsRefused() {
        paidOrder(111)
        val home = fromMyOrders()
        val choose = next(home, ChooseAtyApplyListActivity::class.java)
        tap(choose, "深圳站")
        val form = next(choose, AtyOrderApplyActivity::class.java)
        fillForm(form, "")
        // An empty ID number keeps submit disabled; after that, a short ID number and then a
        // malformed phone are each refused by toast.
        assertFalse(form.findViewById<android.view.View>(R.id.btnSubmit).isEnabled)
        input(form, R.id.etIdCard, "1234")
        tap(form, "提交")
        waitUntil { lastToast() == "身份证号格式不正确" }
        input(form, R.id.etIdCard, "11010519900307123X")
        input(form, R.id.etPhone, "138-0000")
        tap(form, "提交")
        waitUntil { lastToast() == "手机号格式不正确" }
        // Neither refusal saves a form or closes the screen.
        assertTrue(MallServer.store.forms.isEmpty())
        assertFalse(form.isFinishing)
    }

    @Test
    fun aFormAskingForTheHomeCityTakesItFromTheCityDialog() {
        order(paidOrder(107))["doESign"] = 2 // the contract is signed
        login("13800000002")
        val home = startAtHome()
        tap(home, "已购")
        // This order sits under the 报名 tab rather than 微谷课.
        tap(home, "报名")
        tap(home, "查看课程")
        val choose = next(home, ChooseAtyApplyListActivity::class.java)
        tap(choose, "北京站")
        val form = next(choose, AtyOrderApplyActivity::class.java)
        waitUntil { form.applyForm != null }
        input(form, R.id.etName, "周一")
        input(form, R.id.etWechatNo, "zhou1")
        input(form, R.id.etCompany, "某公司")
        input(form, R.id.etJob, "经理")
        input(form, R.id.etAtyValue, "如何开场") // the course's own questions: 想解决的问题, 到达日期
        form.findViewById<android.view.View>(R.id.tvAtyValue).performClick()
        tap(dialogView(), "确定")
        // With the questions answered and a date chosen, submit stays disabled until the home city
        // is picked.
        assertFalse(form.findViewById<android.view.View>(R.id.btnSubmit).isEnabled)
        form.findViewById<android.view.View>(R.id.rlNowLoc).performClick()
        tap(dialogView(), "确定")
        tap(form, "提交")
        next(form, ApplyAtyManageActivity::class.java)
        // The city dialog's default choice is stored on the form.
        assertFalse((MallServer.store.forms.single()["city"] as String?).isNullOrBlank())
    }

    @Test
    fun deleteASignUpAndInviteOthers() {
        val sn = paidOrder(111)
        // A waiting sign-up, so the order opens the sign-up manager with its delete button.
        signedUp(sn, 1)
        val home = fromMyOrders()
        val manage = next(home, ApplyAtyManageActivity::class.java)
        tap(manage, "删除")
        tap(dialogView(), "确定")
        waitUntil { lastToast() == "删除成功" }
        assertTrue(MallServer.store.forms.isEmpty())
        tap(manage, "邀请报名")
        val invite = next(manage, InviteAtyApplyActivity::class.java)
        // The invite QR encodes the session-choosing address for this order and product 1111.
        assertEquals(chooseActivityUrl(sn, 1111), qrText(invite.findViewById(R.id.ivQrCode)))
    }

    @Test
    fun checkInCodeAndRatingFromMySchedule() {
        val sn = paidOrder(111)
        // A confirmed sign-up, so the schedule offers its check-in code and rating.
        val id = signedUp(sn, 2)
        login("13800000002")
        val home = startAtHome()
        tap(home, "我的")
        tap(home, "我的课表")
        val schedule = next(home, MyClassScheduleActivity::class.java)
        tap(schedule, "签到码")
        val code = next(schedule, OrderCodeActivity::class.java)
        assertEquals("orderSn=$sn&formId=$id", qrText(code.findViewById(R.id.ivCode)))
        tap(schedule, "评价")
        // Four stars set on the rating dialog are stored against good 111.
        dialogView().findViewById<RatingBar>(R.id.rbStar)!!.rating = 4f
        tap(dialogView(), "提交")
        waitUntil { lastToast() == "评论成功" }
        assertEquals(4, MallServer.store.rates.single { it["targetId"] == 111L }["stars"])
    }

    @Test
    fun checkInCodeFromTheActivityLink() {
        val sn = paidOrder(111)
        val id = signedUp(sn, 2)
        login("13800000002")
        // Opened by good id, the screen lists user 2's sign-ups for good 111.
        val intent = Intent(app, MyAtyForm4IdActivity::class.java).putExtra("param_good_id", 111L)
        val forms = launch(MyAtyForm4IdActivity::class.java, intent).get()
        tap(forms, "签到码")
        val code = next(forms, OrderCodeActivity::class.java)
        assertEquals("orderSn=$sn&formId=$id", qrText(code.findViewById(R.id.ivCode)))
    }
}
