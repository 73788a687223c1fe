/*
 * Shows the VIP membership screen and runs its purchase flow. Three presenter requests fill the
 * header, price, web detail and right-package list through callbacks. The open buttons show a
 * bottom rights dialog, and its confirm button calls startBuy. startBuy passes a phone check, then
 * login and product checks, an optional referrer dialog and an optional payment agreement dialog
 * before the order is created. When the created order reports payFlag 1, the presenter requests
 * WeChat payment and onWxPayOrder sends the signed request to the WeChat SDK. Both adapters share
 * vipItems, so the selection stored in it decides vipRightItem, and a BuyEvent with status 0
 * reloads everything.
 */
package com.xc.mall.ui.mine.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.bean.event.BuyEvent
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.XCPlayAudioActivity
import com.xc.mall.ui.dialog.BindPhoneDialog
import com.xc.mall.ui.dialog.PayAgreementDialog
import com.xc.mall.ui.dialog.InviteDialog as ShowReferDialog
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.adapter.VipRightPackageAdapter
import com.xc.mall.ui.mine.adapter.VipRightPackageDialogAdapter
import com.xc.mall.ui.mine.presenter.MyVipPresenter
import com.xc.mall.ui.mine.view.MyVipView
import com.xc.mall.util.WebUtils
import com.xc.mall.util.dredgeUrl
import com.xc.mall.util.AppUtils.formatLongPrice
import com.xc.mall.util.AppUtils.highlightKeyword
import com.xc.xclib.photo.PhotoLoader
import app.ui.common.CommonDialog
import app.ui.common.combine as purchase
import user.session.UserSession
import kotlinx.android.synthetic.main.activity_vip.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员中心
 */
class MyVipActivity : XCPlayAudioActivity<MyVipPresenter>(), MyVipView {

    init {
        // Runs in the initializer, so the style mode is set at construction, before onCreate or
        // any other lifecycle callback.
        setStyleMode(2)
    }

    override fun createPresenter() {
        setPresenter(MyVipPresenter(this))
    }

    override fun initData() {
        // The header is first drawn from the cached session user, with no avatar or name, and
        // onGetVipStatus redraws it when the presenter answers.
        refreshData()
        setVip(
            UserSession.user?.isVIP ?: false,
            UserSession.user?.expiresTime
        )
    }

    /**
     * Set only by onGetVipDetail. While it is null, interceptVipClick requests the detail again
     * and interceptAgreementDialog runs nothing, so no order can start.
     */
    internal var vipGood: VipGood? = null
    /**
     * The package that will be ordered. Either list's click sets it, and showChoseDialog sets it
     * from the flag marked in vipItems.
     */
    internal var vipRightItem: VipRightItem? = null

    companion object {
        fun start(context: Context?) {
            // A null context is ignored and no screen opens.
            context?.run {
                startActivity(Intent(this, MyVipActivity::class.java))
            }
        }
    }

    internal fun createProductOrder() {
        // 商品与所选权益都存在时才下单
        purchase(vipGood, vipRightItem) { good, item ->
            MyVipPurchaseHandler(this)(good, item)
        }
    }

    private fun payWayJump() {
        createProductOrder()
    }

    private fun refreshData() {
        // Each request answers in its own callback: onGetVipStatus, onGetVipDetail and
        // onGetRightItems.
        presenter.getMyVipStatus()
        presenter.loadVipDetail()
        presenter.getVipPackage()
    }


    override fun initView() {
        super.initView()
        setTitleBar(titleBar)
        WebUtils.configureWebView(webView)
        rcvContent.layoutManager = LinearLayoutManager(this)
        rightAdapter = VipRightPackageAdapter(vipItems)
        rightAdapter?.run {
            setOnItemClickListener { _, _, position ->
                val item = vipItems.getOrNull(position) ?: return@setOnItemClickListener
                // Clearing every flag before setting one keeps at most one item selected in the
                // list both adapters share.
                vipItems.forEach { it.isSelected = false }
                item.isSelected = true
                vipRightItem = item
                notifyDataSetChanged()
            }
        }
        rcvContent.adapter = rightAdapter
        ViewCompat.setNestedScrollingEnabled(rcvContent, false)
        // Both open controls show the same dialog, and setVip hides both for members.
        tvOpenNow.setOnClickListener {
            showChoseDialog()
        }
        ivOpen.setOnClickListener { showChoseDialog() }
        setShareEntity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistering in onDestroy, so EventBus stops
        // delivering to this activity once it is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BuyEvent) {
        // Only status 0 reloads the page; any other status leaves it unchanged.
        if (event.status == 0) {
            refreshData()
        }
    }

    /**
     * 重新加载
     */
    override fun i2Fresh() {
        refreshData()
    }


    internal var referUid: Long? = null


    override fun setShareEntity() {
        val shareEntity = ShareEntity(
            "示例知识付费商城",
            "${UserSession.user?.name ?: ""}邀请您一起来示例学习",
            dredgeUrl()
        )
        setShareEntity(shareEntity)
    }

    private var bindPhoneDialog: BindPhoneDialog? = null
    private var rightAdapter: VipRightPackageAdapter? = null
    internal var rightDialogAdapter: VipRightPackageDialogAdapter? = null
    private var referDialog: ShowReferDialog? = null
    private var chosenDialog: Dialog? = null
    internal var payAgreementDialog: PayAgreementDialog? = null
    /**
     * Highlight colour that setVip applies to the date inside tvValid.
     */
    private var validColor: Int = Color.parseColor("#FFB98D3D")
    /**
     * Both adapters are built on this same instance, so onGetRightItems clears and refills it in
     * place rather than replacing it.
     */
    internal var vipItems: MutableList<VipRightItem> = mutableListOf()


    internal fun showChoseDialog() {
        val user = UserSession.user
        // 已是 VIP 无需打开权益选择弹窗
        if (user?.isVIP == true) return
        // The dialog opens on the item marked in the list, so confirming without a tap orders it.
        vipRightItem = vipItems.firstOrNull { it.isSelected }
        // The dialog is built on first use and kept; later calls only show it again if it is
        // hidden.
        chosenDialog?.run {
            if (!isShowing) show()
        } ?: kotlin.run {
            chosenDialog = CommonDialog(
                R.layout.dialog_vip_right_package,
                widthRatio = 1f,
                heightRatio = 0.46f,
                gravityBottom = true
            )
                .createDialog(this).apply {

                    // 取消
                    findViewById<View>(R.id.ivCancel)!!.setOnClickListener { dismiss() }
                    // 列表
                    val rcvItems = findViewById<RecyclerView>(R.id.rcvItems)!!
                    rcvItems.layoutManager = LinearLayoutManager(this@MyVipActivity)
                    // The dialog adapter is given the same vipItems, so it shows the flags already
                    // set by the page list.
                    rightDialogAdapter = VipRightPackageDialogAdapter(vipItems)
                    rcvItems.adapter = rightDialogAdapter
                    // Applies the same one-selected rule as the page list and copies the tapped
                    // item into vipRightItem.
                    rightDialogAdapter?.setOnItemClickListener { _, _, position ->
                        vipItems.let {
                            if (it.isNullOrEmpty()) return@let
                            for (item in it) {
                                item.isSelected = false
                            }
                            val rightItem = it[position]
                            rightItem.isSelected = true
                            vipRightItem = rightItem
                        }
                        rightDialogAdapter?.notifyDataSetChanged()
                    }


                    // 确认
                    findViewById<View>(R.id.btnConfirm)!!.setOnClickListener {
                        // The sheet is dismissed first so it does not stay open under the phone,
                        // referrer or agreement dialog that startBuy may show.
                        dismiss()
                        startBuy()
                    }
                }
            chosenDialog?.show()
        }
    }

    private fun startBuy() {
        val phone = UserSession.user?.phone
        // 未绑定手机号时先绑定
        if (UserSession.user != null && phone.isNullOrBlank()) {
            showBindPhoneDialog()
        } else {
            // The nesting fixes the order of checks: interceptVipClick runs first, its block runs
            // the agreement check, and only that check's block places the order.
            interceptVipClick { interceptAgreementDialog { payWayJump() } }
        }
    }


    override fun onGetVipStatus(userVo: UserVo) {
        setVip(
            userVo.isVIP,
            userVo.expiresTime,
            userVo.avatar,
            userVo.nickname.run { if (isNullOrBlank()) userVo.username else userVo.nickname })
    }

    override fun onGetRightItems(items: List<VipRightItem>) {
        vipItems.clear()
        // Marks the first item. The rights dialog orders the marked item unless another is tapped.
        items.firstOrNull()?.isSelected = true
        vipItems.addAll(items)
        rightAdapter?.notifyDataSetChanged()
    }

    override fun onGetVipDetail(goodVo: VipGood) {
        vipGood = goodVo
        WebUtils.loadUrl(webView, goodVo.detail)
        // The price string is built from retailPrice by formatLongPrice.
        tvPrice.text = formatLongPrice(goodVo.retailPrice)
    }

    override fun onSearchRefer(userVo: UserVo?, phone: String?) {
        // If the referrer dialog has not been created yet, the search result is dropped.
        referDialog?.run {
            bindUser(userVo, phone)
        }
    }

    fun showBindPhoneDialog() {
        // 已绑定手机号则无需弹窗
        val phone = UserSession.user?.phone
        if (!phone.isNullOrBlank()) return
        // Uses the same build-once pattern as the rights dialog: an existing dialog is only shown
        // again.
        bindPhoneDialog?.run {
            if (!isShowing) show()
        } ?: kotlin.run {
            bindPhoneDialog = BindPhoneDialog(this)
            bindPhoneDialog?.show()
        }
    }

    /**
     * 根据下单结果拉起微信支付
     */
    override fun onWxPayOrder(resp: WxOrderVo) {
        // The WeChat app is registered before getWxApi is used. If getWxApi returns null, no
        // payment request is sent.
        registerWxApp()
        val req = PayReq()
        req.appId = resp.appId
        req.partnerId = resp.partnerId
        req.prepayId = resp.prepayId
        req.timeStamp = resp.timeStamp
        req.nonceStr = resp.nonceStr
        // When the server leaves packageValue null, this literal value is sent instead.
        req.packageValue = resp.packageValue ?: "Sign=WXPay"
        req.signType = resp.signType
        req.sign = resp.sign
        getWxApi()?.sendReq(req)
    }

    override fun onOrderCreated(t: AtyPlaceOrderVo) {
        // payFlag 1 starts WeChat payment for orderSn. Any other value refreshes the page without
        // payment.
        if (t.payFlag == 1) presenter.wxPay(t.orderSn)
        else refreshData()
    }

    internal fun interceptAgreementDialog(block: () -> Unit) {
        // With vipGood still null, neither the agreement dialog nor block runs.
        vipGood?.run {
            if (isPaymentAgreement) showAgreementDialog(block)
            else block()
        }
    }

    internal fun interceptVipClick(block: () -> Unit) {
        if (UserSession.user != null) {
            val good = vipGood
            if (good != null) {
                // Natural-person products go through the referrer dialog, which receives block
                // through its callbacks; other products continue at once.
                if (good.isNaturalPerson) showReferDialog(block)
                else block()
                return
            }
            // Logged in but vipGood has not loaded yet: request it again instead of going to login.
            presenter.loadVipDetail()
            return
        }
        // Reached only when there is no session user.
        LoginActivity.start(this)
    }

    private fun showAgreementDialog(block: () -> Unit) {
        payAgreementDialog?.run {
            if (!isShowing()) show()
        } ?: kotlin.run {
            payAgreementDialog = PayAgreementDialog(this, MyVipDismissCallback(this, block))
            payAgreementDialog?.show()
        }
        // The agreement text is set on every call, so a reused dialog shows the current product's
        // agreement.
        payAgreementDialog?.setContent(vipGood?.paymentAgreement)
    }

    private fun showReferDialog(block: () -> Unit) {
        referDialog?.run {
            if (!isShowing()) show()
        } ?: kotlin.run {
            // Confirming with nobody chosen resets referUid, so an earlier referrer is not sent
            // with the order.
            referDialog = ShowReferDialog(this, VipStringCallback(this, block), VipTextCallback(this, block), VipLongCallback(this, block))
            referDialog?.show()
        }
    }

    /**
     * @param isVip  是否会员
     * @param expire 会员过期时间
     * @param avatar 头像
     * @param name   昵称
     */
    private fun setVip(
        isVip: Boolean = false,
        expire: String? = null,
        avatar: String? = null,
        name: String? = null
    ) {
        PhotoLoader.load(this, ivAvatar, avatar, isCircle = true)
        tvName.text = name
        tvCardNo.text = "No.${UserSession.user?.username}"
        // Members see no open buttons or price, only the welcome text and validity.
        if (isVip) {
            ivOpen.visibility = View.GONE
            tvOpenNow.visibility = View.GONE
            tvPrice.visibility = View.GONE
            tvVipStatus.text = "欢迎您，尊贵的VIP会员"
            // If no expiry is passed, the session user's expiry is used.
            val validSuffix = expire ?: UserSession.user?.expiresTime
            // Values longer than 8 characters lose their last 8; for example, a 12-character value
            // keeps its first 4. Shorter values are shown whole, and null becomes empty.
            val displayDate = validSuffix?.let { if (it.length > 8) it.substring(0, it.length - 8) else it } ?: ""
            val fullText = "有效期至 $displayDate"
            // Only the date part of the validity line gets validColor.
            tvValid.text = highlightKeyword(fullText,
                displayDate,
                validColor,
                1f
            )
        } else {
            // Non-members get the buy controls back, which matters when status changes on a later
            // refresh.
            ivOpen.visibility = View.VISIBLE
            tvOpenNow.visibility = View.VISIBLE
            tvPrice.visibility = View.VISIBLE
            tvVipStatus.text = "加入会员享会员专属课程"
            tvValid.text = "暂未开通会员"
        }

    }

    /**
     * Gives the base activity the layout whose views the synthetic imports bind, such as titleBar
     * and webView.
     */
    override fun getLayoutId(): Int =R.layout.activity_vip

}
