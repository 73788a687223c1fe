/*
 * Shows a package or membership detail page and drives its purchase flow. beforeInitView reads the
 * good id and initial buy status from the intent, and initView fires the course-detail and
 * order-list requests together. Presenter callbacks fill packageGood, vipGood and orderList
 * asynchronously, and the button text and page content are updated as each arrives.
 * interceptVipClick and interceptAgreementDialog gate a caller-supplied block behind login, refer
 * and agreement dialogs. Order creation either hands a PayReq to WeChat or posts BuyEvent(0),
 * which this activity receives on the main thread to finish with a success toast.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelpay.PayReq
import com.xc.mall.R
import com.xc.mall.bean.custome.GlobalDialogVo
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.bean.event.BuyEvent
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.course.presenter.VipRightDetailPresenter
import com.xc.mall.ui.course.view.VipRightDetailView
import com.xc.mall.ui.dialog.BindPhoneDialog
import com.xc.mall.ui.dialog.PayAgreementDialog
import com.xc.mall.ui.dialog.InviteDialog as ShowReferDialog
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.util.equityDetailUrl
import com.xc.mall.util.AppPrefs.saveGlobalDialog
import com.xc.mall.util.WebUtils
import app.ui.common.LoadingDialog
import app.ui.common.XCToast
import app.ui.common.combine as ifBothNotNull
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import user.session.UserSession
import kotlinx.android.synthetic.main.activity_vip_right_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipRightDetailActivity : XCActivity<VipRightDetailPresenter>(), VipRightDetailView, IRefresh {

  companion object {
    /**
     * A null context starts nothing; commonData becomes the initial buyStatus, so passing 1 opens
     * the page already labelled "去学习".
     */
    fun start(context: Context?, goodId: Long, commonData: Int = 0) {
      context?.apply {
        val starter = Intent(this, VipRightDetailActivity::class.java)
        starter.putExtra("param_good_id", goodId)
        starter.putExtra("param_common_data", commonData)
        startActivity(starter)
      }
    }
  }

  /**
   * The dialogs below are created on first use and then reused, only being re-shown when not
   * already showing.
   */
  private var bindPhoneDialog: BindPhoneDialog? = null
  private var payAgreementDialog: PayAgreementDialog? = null
  internal var referDialog: ShowReferDialog? = null

  /**
   * Stays 0 when the intent carries no good id.
   */
  internal var packageId: Long = 0L
  internal var referUid: Long? = null
  /**
   * 1 means an order for this good was found in the order list; any other value shows the
   * open-course label.
   */
  internal var buyStatus = 0

  /**
   * These four fields stay null until the matching presenter callback arrives.
   */
  private var vipGood: VipGood? = null
  private var packageGood: NewGood? = null
  private var atyPlaceOrderVo: AtyPlaceOrderVo? = null
  private var orderList: List<OrderVo>? = null

  private fun createProductOrder() {
    // A null result takes the retry path: presenter requests go out for whichever of the two goods
    // is still null, and a retry toast is shown.
    if (ifBothNotNull(packageGood, vipGood, VipRightBuyFunction(this)) == null) {
      if (vipGood == null) {
        presenter.getOrderList()
      }
      if (packageGood == null) {
        presenter.getCourse(packageId)
      }
      XCToast.show(this, "请刷新重试")
    }
  }

  private fun onPaidFinish() {
    XCToast.show(this, "购买成功!")
    finish()
  }

  // 显示购买之后的提示
  internal fun payWayJump() {
    // Only a pay-after package yields a dialog value with its picture and URL; otherwise null is
    // saved.
    val globalVo = if (packageGood?.isPayAfter == true) {
      GlobalDialogVo(false, packageGood!!.payAfterPic, packageGood!!.payAfterUrl)
    } else {
      null
    }
    // The dialog value is saved before the order is created.
    saveGlobalDialog(globalVo)
    createProductOrder()
  }

  private fun setBtnTxt() {
    if (buyStatus == 1) {
      btnPay.text = "去学习"
    } else {
      btnPay.text = "立即开通免费学习课程"
    }
  }

  override fun beforeInitView() {
    super.beforeInitView()
    packageId = intent.getLongExtra("param_good_id", packageId)
    buyStatus = intent.getIntExtra("param_common_data", buyStatus)
  }

  override fun createPresenter() {
    presenter = VipRightDetailPresenter(this)
  }

  override fun initView() {
    bindTitleBar(titleBar)
    setBtnTxt()
    btnMore.setOnClickListener(VipRightCloseListener(this))
    btnPay.setOnClickListener(VipRightPayClickListener(this))
    presenter.getCourse(packageId)
    presenter.getOrderList()
  }

  override fun onGetOrderList(list: List<OrderVo>?) {
    // Both requests are fired together in initView. If the order list arrives before the course
    // detail, it is kept and evaluated once the course detail arrives.
    orderList = list
    // Returns before evaluating when the course detail is missing, leaving orderList stored for
    // the later replay.
    val realGood = packageGood ?: return
    run loop@{
      // Each non-matching order seen before a match resets buyStatus to 0, and the first match
      // sets 1 and stops. For goods ids [5, 7] with good id 7 this gives 0 then 1; a null or empty
      // list leaves buyStatus unchanged.
      list?.forEachIndexed { index, orderVo ->
        if (orderVo.goodsId == realGood.id) {
          buyStatus = 1
          return@loop
        }
        buyStatus = 0
      }
    }
    setBtnTxt()
  }

  override fun getLayoutId(): Int = R.layout.activity_vip_right_detail

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registration here is paired with the unregister in onDestroy so events stop reaching a
    // destroyed activity.
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: BuyEvent) {
    // Status 0 is what onOrderCreated posts on its non-WeChat path.
    if (event.status == 0) {
      updateGlobalDialog(2, true)
      onPaidFinish()
    }
  }

  fun showBindPhoneDialog() {
    // A logged-in user with a non-blank phone needs no dialog; a null user counts as blank, so the
    // dialog is shown.
    if (!UserSession.user?.phone.isNullOrBlank()) {
      return
    }
    bindPhoneDialog?.also { dialog ->
      if (!dialog.isShowing) {
        dialog.show()
      }
    } ?: run {
      bindPhoneDialog = BindPhoneDialog(this)
      bindPhoneDialog?.show()
    }
  }

  override fun i2Fresh() {
    // Refresh re-requests the course and VIP detail but not the order list.
    presenter.getCourse(packageId)
    presenter.loadVipDetail()
  }

  override fun onGetCourseDetail(newGood: NewGood) {
    packageGood = newGood
    // Replays an order list that arrived first, now that packageGood is set.
    orderList?.let { onGetOrderList(it) }
    titleBar.setCenterTitle(newGood.name)
    WebUtils.loadUrl(webView, newGood.detail)
    // Error type 1 hides the pay button.
    if (newGood.errorType == 1) {
      btnPay.setVisibleByBoolean(false)
    }
    setShareEntity()
  }

  override fun onOrderCreated(t: AtyPlaceOrderVo) {
    atyPlaceOrderVo = t
    // payFlag 1 requests WeChat pay parameters for the order number; otherwise the loading dialog
    // is closed and BuyEvent(0) ends the flow through onMessageEvent.
    if (t.payFlag == 1) {
      presenter.wxPay(t.orderSn)
    } else {
      LoadingDialog.dismissDialog()
      EventBus.getDefault().post(BuyEvent(0))
    }
  }

  override fun onGetVipDetail(goodVo: VipGood) {
    vipGood = goodVo
  }

  override fun onSearchRefer(userVo: UserVo?, phone: String?) {
    referDialog?.bindUser(userVo, phone)
  }

  override fun onWxPayOrder(resp: WxOrderVo) {
    // The app is registered with WeChat before the request is sent, and nothing is sent when
    // getWxApi returns null.
    registerWxApp()
    val request = PayReq()
    request.appId = resp.appId
    request.partnerId = resp.partnerId
    request.prepayId = resp.prepayId
    request.timeStamp = resp.timeStamp
    request.nonceStr = resp.nonceStr
    // Falls back to the "Sign=WXPay" package value when the response leaves it null.
    request.packageValue = resp.packageValue ?: "Sign=WXPay"
    request.signType = resp.signType
    request.sign = resp.sign
    getWxApi()?.sendReq(request)
  }

  ///套餐行为
  internal fun interceptVipClick(block: () -> Unit) {
    // Sends the user to login when nobody is logged in, and also when the course detail has not
    // loaded yet.
    if (UserSession.user == null || packageGood == null) {
      LoginActivity.start(this)
    } else {
      if (packageGood?.isNaturalPerson == true) {// 个人
        showReferDialog(block)
      } else {//非个人
        block()
      }
    }
  }

  private fun showAgreementDialog(block: () -> Unit) {
    payAgreementDialog?.also { dialog ->
      if (!dialog.isShowing()) {
        dialog.show()
      }
    } ?: run {
      payAgreementDialog = PayAgreementDialog(this, VipRightDismissCallback(this, block))
      payAgreementDialog?.show()
    }
    // The agreement text is set on every call, including when an existing dialog is reused.
    payAgreementDialog?.setContent(packageGood?.paymentAgreement)
  }

  internal fun interceptAgreementDialog(block: () -> Unit) {
    // Does nothing until the course detail has loaded.
    val realGood = packageGood ?: return
    if (realGood.isPaymentAgreement) {
      showAgreementDialog(block)
    } else {
      block()
    }
  }

  protected fun showReferDialog(block: () -> Unit) {
    referDialog?.also { dialog ->
      if (!dialog.isShowing()) {
        dialog.show()
      }
    } ?: run {
      referDialog = ShowReferDialog(
          this,
          VipRightPhoneCallback(this, block),
          VipRightNameCallback(this, block),
          VipRightPriceCallback(this, block)
      )
      referDialog?.show()
    }
  }

  protected open fun setShareEntity() {
    // Share data is only set once the course detail has loaded; the link is built from packageId.
    if (packageGood != null) {
      val userVo = UserSession.user
      setShareEntity(
          ShareEntity(
              "示例课堂" + packageGood?.name,
              userVo?.name + "邀请您一起来示例课堂学习",
              equityDetailUrl(packageId)
          )
      )
    }
  }
}
