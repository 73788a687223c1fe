/*
 * Runs the screen where a user buys or renews platform membership. On start the presenter loads
 * the membership status and two goods: type 2 is the main good shown and shared, and type 3 is the
 * product that is ordered and whose detail fills the web view. The responses land in fields that
 * the click handlers read later. A purchase goes buyOrJump, startBuy, the login and agreement
 * checks, createProductOrder, onOrderCreated and onWxPayOrder, and the outcome comes back as a
 * BuyEvent. Dialogs are built on first use and then reused, and saving the share poster needs
 * storage permission.
 */
package com.xc.mall.ui.vip.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.tencent.mm.opensdk.modelpay.PayReq
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.PlatVipStatusVo
import com.xc.mall.bean.entity.UserCard
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.bean.event.BuyEvent
import com.xc.mall.ui.order.OrderDetailActivity
import com.xc.mall.share.ShareLinkEntity
import com.xc.mall.share.ShareEntity
import com.xc.mall.share.ShareType
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.BindPhoneDialog
import com.xc.mall.ui.dialog.PayAgreementDialog
import com.xc.mall.ui.dialog.ProductPosterDialog
import com.xc.mall.ui.dialog.UserCardDialog
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.vip.presenter.OpenVipPresenter
import com.xc.mall.ui.vip.view.OpenVipView
import com.xc.mall.util.CommonParams
import com.xc.mall.util.AppUtils
import com.xc.mall.util.Callback
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.ValueCallback2
import com.xc.mall.util.WebUtils
import network.api.ApiException
import com.xc.xclib.photo.PhotoLoader
import com.xc.xclib.UserManager
import app.ui.common.TimeUtil
import app.ui.common.DensityUtil as DimensionUtil
import app.ui.common.LogUtil as LogUtils
import app.ui.common.XCToast as ToastUtils
import app.ui.common.combine
import app.ui.common.setVisibleBoolean
import kotlinx.android.synthetic.main.activity_open_vip.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class OpenVipActivity : XCActivity<OpenVipPresenter>(), OpenVipView, IRefresh {
    /**
     * Set by the type 2 response and null until then, so buyOrJump, setShareEntity and
     * interceptAgreementDialog do nothing before it arrives.
     */
    private var vipGood: VipGood? = null
    /**
     * Set by the type 3 response; supplies the id and productType sent when an order is created.
     */
    private var vipGoodProduct: VipGood? = null
    private var bindPhoneDialog: BindPhoneDialog? = null
    private var payAgreementDialog: PayAgreementDialog? = null
    /**
     * Latest order created here, kept so that a BuyEvent with a non-zero status can open that
     * order's detail page.
     */
    private var placeOrderVo: AtyPlaceOrderVo? = null
    private var referCardDialog: UserCardDialog? = null
    private var platVipStatusVo: PlatVipStatusVo? = null
    private var yesNoDialog: YesNoDialog? = null
    private var posterDialog: ProductPosterDialog? = null
    /**
     * Backed by the base class's item list; the setter copies into a mutable list, and null clears
     * it.
     */
    private var shareTypeList: List<ShareType>?
        get() = getItemList()
        set(value) = setItemList(value?.toMutableList())


    init {
        // Set in init, so the value is in place before the base class's onCreate runs.
        setTargetType(2)
    }

    override fun createPresenter() {
        presenter = OpenVipPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_open_vip

    /**
     * The status and goods responses may come back in either order, which is why onPlatStatusVo
     * and onGoodsByGoodsSn both call setOpenNowTv.
     */
    override fun initData() {
        presenter.getPlatStatusVo()
        presenter.getGoodsByGoodsSn(2)
        presenter.getGoodsByGoodsSn(3)
    }

    override fun initView() {
        bindTitleBar(titleBar)
        // With no user, login opens and the click listeners are never attached, so the buttons on
        // this instance stay inert.
        if (UserManager.instance.getUser() == null) {
            LoginActivity.start(this)
            return
        }

        UserManager.instance.getUser()?.let {
            // A blank or null nickname falls back to username.
            tvName.text =
                    if (it.nickname.isNullOrBlank()) it.username else it.nickname
            PhotoLoader.load(this, ivAvatar, it.avatar, R.drawable.default_avatar, false)
            tvCardNo.text = "No.${UserManager.instance.getUser()?.username}"
        }
        tvOpenNow.setOnClickListener { buyOrJump() }
        tvRenew.setOnClickListener { buyOrJump() }
        clInvite.setOnClickListener { showItemPicker() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so BuyEvent reaches the activity only while it
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //保存图片的权限
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The dispatcher routes the result to saveImg or to the denied and never-ask handlers
        // below.
        OpenVipActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BuyEvent) {
        // Status 0 reloads membership status and updates the global dialog. Any other status opens
        // the detail page of the order created here, if there is one.
        if (event.status == 0) {
            refreshData()
            updateGlobalDialog(2, true)
        } else {
            placeOrderVo?.let { OrderDetailActivity.launch(this, it.orderSn) }
        }
    }

    override fun ensureItemList() {
        // The list is built only while it is empty. A non-blank posterImg adds entry 6, giving
        // four entries instead of three.
        if (shareTypeList.isNullOrEmpty()) {
            if (vipGood?.posterImg.isNullOrBlank()) {
                shareTypeList = ShareType.createList(1, 2, 0)
            } else {
                shareTypeList = ShareType.createList(1, 2, 0, 6)
            }
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)//读手机存储
    fun saveImg(mcard: View) {
        // Appending elapsedRealtime keeps repeated saves of the same good under different names.
        presenter.saveImg(this, mcard, "${vipGood?.name}${SystemClock.elapsedRealtime()}")
    }

    // share type 6 opens the poster instead of the share panel
    override fun selectItem(postion: Int) {
        // Entry 6 opens the poster. Every other entry goes to the base class's share handling.
        if (getItemList()?.get(postion)?.type == 6) {
            showPosterDialog()
        } else {
            super.selectItem(postion)
        }
    }

    private fun showPosterDialog() {
        // Built once and reused. Its save action goes through the permission check, which ends in
        // saveImg or a denial toast.
        val dialog = posterDialog
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show(vipGood?.posterImg)
            }
        } else {
            posterDialog = ProductPosterDialog(this) { view ->
                OpenVipActivityPermissionsDispatcher.saveImgWithPermissionCheck(this, view)
            }
            posterDialog?.show(vipGood?.posterImg)
        }
        // Asks for a QR bitmap each time the poster is shown, from the share link URL or the
        // default URL, with a side of 72 dp converted to pixels. The bitmap arrives later in
        // onCreateQrCode.
        presenter.createBitmap(shareLinkEntity?.url ?: CommonParams.defaultUrl(), DimensionUtil.dipToPx(72, this))
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageDenied() {
        ToastUtils.show(this, R.string.storage_permission_deny)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun neverAsked() {
        ToastUtils.show(this, R.string.storage_permission_deny)

    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest) {
        // Built once. Confirming calls request.proceed(), which continues the permission request.
        val dialog = yesNoDialog
        if (dialog != null) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            yesNoDialog = YesNoDialog(
                    this,
                    null,
                    getString(R.string.sotrage_permission_reason),
                    confirmAction = object : ValueCallback2<View> {
                        override fun accept(t: View?) = request.proceed()
                    })
            yesNoDialog?.show()
        }
    }

    //分享
    fun setShareEntity() {
        // Title, content and picture fall back to defaults when the good has no share settings.
        // The subtitle is used only when it is not blank.
        val good = vipGood ?: return
        //title
        val title = good.courseVip?.shareTitle ?: "乐知${good.name}"
        //content
        val content =
                if (good.courseVip?.shareSubtitle.isNullOrBlank())
                    "${UserManager.instance.getUser()?.name}邀请您一起来乐知学习"
                else
                    "用户${UserManager.instance.getUser()?.name ?: "乐知"}邀请您${vipGood?.courseVip?.shareSubtitle}"
        //url
        val h5Url = CommonParams.openUrl()
        //icon
        val picUrl = good.courseVip?.sharePic ?: ShareLinkEntity.DEFAULT_PIC

        // Stored in the base class field that showPosterDialog also reads for the QR code URL.
        shareLinkEntity = ShareEntity(title, content, h5Url, picUrl)
    }

    private fun showAgreementDialog(block: () -> Unit) {
        val dialog = payAgreementDialog
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show()
            }
        } else {
            // The callback keeps the block passed when the dialog was first built, and later calls
            // reuse that dialog.
            payAgreementDialog = PayAgreementDialog(this, object : Callback {
                override fun call() = block.invoke()
            })
            payAgreementDialog?.show()
        }
        //数据更新
        payAgreementDialog?.setContent(vipGood?.paymentAgreement)
    }

    private fun interceptAgreementDialog(block: () -> Unit) {
        // With no good loaded the block never runs. Goods without the agreement flag run it at
        // once.
        vipGood?.let {
            if (it.isPaymentAgreement) {
                showAgreementDialog(block)
            } else {
                block.invoke()
            }
        }
    }

    private fun interceptVipClick(block: () -> Unit) {
        // The agreement check is handed to AppUtils.requireLogin, which decides whether it runs.
        AppUtils.requireLogin({
            interceptAgreementDialog(block)
        }, this)
    }

    fun showBindPhoneDialog() {
        // Returns at once when the user already has a phone.
        if (!UserManager.instance.getUser()?.phone.isNullOrBlank()) return
        val dialog = bindPhoneDialog
        if (dialog != null) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            bindPhoneDialog = BindPhoneDialog(this)
            bindPhoneDialog?.show()
        }
    }

    override fun onApiError(e: ApiException) {
        if (e.code == 101) {
            LoginActivity.start(this)
            finish()
        } else {
            ToastUtils.show(this, e.errorMessage)
        }
    }

    private fun startBuy() {
        // Checks run in order: phone bound, channel able to pay, then login and agreement, and
        // only then the order.
        if (UserManager.instance.getUser()?.phone.isNullOrBlank()) {
            showBindPhoneDialog()
        } else {
            if (ChannelUtils.isPayNotSupported())
                ToastUtils.show(this, R.string.not_supported_now)
            else interceptVipClick {
                createProductOrder()
            }
        }
    }

    private fun buyOrJump() {
        vipGood?.also { good ->

            if (good.canSale) {
                startBuy()
            } else if (good.buttonUrl.isNullOrBlank() || "0" == good.buttonUrl) {
                ToastUtils.show(this, good.buttonClickMessage)
            } else if (TextUtils.isDigitsOnly(good.buttonUrl)) {
                // A digit string too long for a Long, such as 20 digits, throws
                // NumberFormatException here; it is logged and nothing opens.
                try {
                    UrlRouter.openGoodsDetail(this, good.buttonUrl.toLong())
                } catch (e: NumberFormatException) {
                    LogUtils.error("----- errorType:  6  numberFormat  ${good.buttonUrl}")
                }
            } else {
                UrlRouter.openUrl(this, good.buttonUrl)
            }

        }
    }

    private fun setOpenNowTv() {
        // The block gets both values non-null, so renew is updated only after both have loaded. It
        // is shown only for status 1 with a saleable good.
        combine(vipGood, platVipStatusVo) { _, _ ->
            tvRenew.visibility =
                    if (platVipStatusVo!!.vipStatus == 1 && vipGood!!.canSale) View.VISIBLE else View.GONE
        }
    }

    private fun createProductOrder() {
        // The order sends the product's id and productType with the main good's id, and is placed
        // only when both goods are loaded.
        combine(vipGood, vipGoodProduct) { good, product ->
            presenter.createAtyOrder(product.id, product.productType, good.id)
        }
    }


    //////////////////////
    ///// response
    ////////
    private fun showReferCardDialog(userCard: UserCard) {
        val dialog = referCardDialog
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show(userCard)
            }
        } else {
            referCardDialog = UserCardDialog(this)
            referCardDialog?.show(userCard)
        }
    }

    override fun onHeadReferInfo(userCard: UserCard) {
        // Only a public card shows the card icon, and tapping it opens the card dialog.
        stubRefUser?.visibility = View.VISIBLE
        PhotoLoader.load(this, ivRefAvatar, userCard.avatar, R.drawable.default_avatar, false)
        tvRefName.text = userCard.nickname
        tvRefDesc.text = "邀请您学习平台会员"
        ivRefCard.visibility =
                if (userCard.isPublic) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        ivRefCard.setOnClickListener {
            showReferCardDialog(userCard)
        }
    }

    private fun refreshData() {
        presenter.getPlatStatusVo()
    }

    override fun i2Fresh(refreshTag: Int) {
        // Only the user and VIP refresh tags reload the status; other tags are ignored.
        if (refreshTag == IRefresh.REFRESH_TAG_USER || refreshTag == IRefresh.REFRESH_TAG_VIP) {
            presenter.getPlatStatusVo()
        }
    }

    override fun onCreateQrCode(bitmap: Bitmap?) {
        posterDialog?.setQrCode(bitmap)
    }

    override fun onSaveResult(result: Boolean) {
        ToastUtils.show(this, if (result) "已保存至手机" else "保存失败")
        // The poster closes whether the save worked or not.
        posterDialog?.dismiss()
    }

    override fun onGoodsByGoodsSn(type: Int, goodsVo: VipGood) {

        // A VIP user sees vipPrice and others see retailPrice. Status 1 clears the text, and a
        // good that cannot be sold hides the price. onPlatStatusVo also clears it if the status
        // arrives later.
        if (type == 2) {
            vipGood = goodsVo
            setShareEntity()
            tvPrice.text =
                    AppUtils.formatLongPrice(
                            if (UserManager.instance.getUser()?.isVIP ?: false)
                                goodsVo.vipPrice
                            else goodsVo.retailPrice
                    )
            if (platVipStatusVo?.vipStatus == 1) tvPrice.text = ""
            tvPrice.setVisibleBoolean(goodsVo.canSale)
            setOpenNowTv()
        } else if (type == 3) {
            vipGoodProduct = goodsVo
            WebUtils.loadUrl(webView, goodsVo.detail)
        }
    }

    override fun onPlatStatusVo(status: PlatVipStatusVo) {
        this.platVipStatusVo = status
        // The goods may have come first: renew waits for both.
        setOpenNowTv()
        when (status.vipStatus) {
            //已开通
            1 -> {
                tvOpenNow.text = "立即学习"
                tvValid.text = "平台会员将于${TimeUtil.convertTime(status.expiresAt)}到期"
                tvPrice.text = ""
            }
            //没开通
            2 -> {
                tvOpenNow.text = "立即开通"
                tvValid.text = "暂未开通平台会员"
            }
            //试用
            3 -> {
                tvOpenNow.text = "立即开通"
                tvValid?.text = "平台试用会员将于${TimeUtil.convertTime(status.expiresAt)}到期"
            }
            //未购买
            4->{
                tvOpenNow.text = "立即开通"
                tvValid?.text = "暂未开通平台会员"
            }
        }
    }

    override fun onOrderCreated(t: AtyPlaceOrderVo) {
        placeOrderVo = t
        // payFlag 1 asks the presenter for payment parameters. Any other value skips payment and
        // only reloads status.
        if (t.payFlag == 1) {
            presenter.wxPay(t.orderSn)
        } else {
            refreshData()
        }
    }

    override fun onWxPayOrder(resp: WxOrderVo) {
        // Copies the server's signed fields into the WeChat SDK PayReq and uses "Sign=WXPay" when
        // packageValue is null. Nothing is sent if getWxApi returns null.
        hideWait()
        val request = PayReq()
        request.appId = resp.appId
        request.partnerId = resp.partnerId
        request.prepayId = resp.prepayId
        request.timeStamp = resp.timeStamp
        request.nonceStr = resp.nonceStr
        request.packageValue = resp.packageValue ?: "Sign=WXPay"
        request.signType = resp.signType
        request.sign = resp.sign
        getWxApi()?.sendReq(request)
    }

    companion object {
        /**
         * A null context is ignored.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, OpenVipActivity::class.java))
        }
    }

}

/**
 * The app is built for one channel, and that channel takes payments.
 */
private object ChannelUtils {
    /**
     * Returns false, so startBuy always goes on to the login and agreement steps.
     */
    fun isPayNotSupported() = false
}
