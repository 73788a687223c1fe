/*
 * Shows the user's profile page: name, membership state and expiry, points, balance and notice
 * badge, plus dialogs for calling service, version updates and choosing an inviter. Presenter
 * callbacks store their results in fields and redraw the views, while each row click goes to a
 * listener object that receives this fragment. Every dialog is built on first use and kept in a
 * field, so later calls only re-show that instance. The inviter dialog shares referId, tempReferId
 * and defaultRefer with onSearchRefer and doBind: a search sets referId, confirm copies it into
 * tempReferId, and doBind sends tempReferId to the presenter.
 */
package com.xc.mall.ui.home.click

import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.common.CommonDialog
import app.ui.common.XCToast
import app.ui.common.TimeUtil.convertTime
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.xc.mall.R
import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.ui.base.XCFragment
import com.xc.mall.ui.dialog.BindPhoneDialog
import com.xc.mall.ui.dialog.VersionDialog
import com.xc.mall.ui.dialog.MessageDialog
import com.xc.mall.ui.home.presenter.HomeMinePresenter
import com.xc.mall.ui.home.view.HomeMineView
import com.xc.mall.util.AppPrefs
import com.xc.mall.util.AppUtils
import com.xc.xclib.photo.PhotoLoader
import kotlinx.android.synthetic.main.fragment_home_mine.*

class HomeMineFragment :XCFragment<HomeMinePresenter>() ,HomeMineView{


    private var versionDialog:VersionDialog? = null
    // Latest profile from onGetMyInfo; while it is null, setData draws nothing.
    internal var userVo: UserVo? = null
    private var orderDialog: Dialog? = null
    internal var refDialog: Dialog? = null
    private var serviceDialog: MessageDialog? = null
    private var bindPhoneDialog: BindPhoneDialog? = null

    // Result of a search made with a blank query; confirming while it is picked skips the bind
    // call.
    private var defaultRefer: UserVo? = null

    // Inviter currently picked in the dialog; onSearchError clears it and the clear button resets
    // it to the default inviter's id.
    internal var referId: Long? = null
    // Set only when confirm passes its checks; doBind reads this value, not referId.
    internal var tempReferId: Long? = null
    private var referDialog: Dialog? = null

    // Views of the inviter dialog; they stay null until showReferDialog builds it, so every access
    // uses safe calls.
    internal var rlReferInfo: View? = null
    internal var etPhone: EditText? = null
    private var ivSearchAvatar: ImageView? = null
    private var tvSearchName: TextView? = null
    private var tvSearchPhone: TextView? = null
    internal var tvSearchStatus: TextView? = null
    private var tvDialogInviteHint: TextView? = null
    private var ivSearchDef: View? = null
    private var ivSearchChosen: View? = null

    // Read from preferences when the fragment is created; replaced only when onGetMerchantVo
    // receives a non-null merchant.
    internal var merchantVo:MerchantVo? = AppPrefs.getMerchant()
    // Does nothing until confirm in showReferDialog has stored tempReferId.
    internal fun doBind() {
        tempReferId?.let {
            getPresenter().bindRefer(it)
        }
    }

    // Expiry text colour for members; noVipColor is used in the other branch.
    private val vipColor = Color.parseColor("#656565")

    private val noVipColor = Color.parseColor("#989898")

    // Falls back to username when nickname is null or blank, so a nickname of "  " shows the
    // username. The VIP flag picks the logo, expiry colour, expiry text and button label together,
    // so both branches must set all four views.
    private fun setData(){
        userVo?.let {
            tvName.text = if (it.nickname.isNullOrBlank()){
                it.username
            } else it.nickname
            if (it.isVIP){
                ivVipLogo.setImageResource(R.mipmap.iv_logo_vip_opened)
                tvExpireDate.setTextColor(vipColor)
                tvExpireDate.text = "${convertTime(userVo?.expiresTime)}到期"
                tvVip1.text = "会员权益"
            }else{
                ivVipLogo.setImageResource(R.mipmap.iv_logo_vip_noopen)
                tvExpireDate.setTextColor(noVipColor)
                tvExpireDate.text = "您暂未开通会员"
                tvVip1.text = "加入会员"
            }
            tvId.text = it.username
            PhotoLoader.load(context, ivAvatar, it.avatar, isCircle = true)
            tvPoint.text = it.integrals.toString()
            tvBalance.text = AppUtils.formatLongPrice(it.balance, false)
        }
    }

    /**
     * 显示邀请人信息
     */
    internal fun showRefInfoDialog() {
        // A missing inviter name or phone is passed on as an empty string.
        ShowReferDialogAction(this)(userVo?.refName ?: "", userVo?.refPhone ?: "")
    }

    // The first call builds the dialog with the merchant's service phone, or the fallback number.
    // Later calls only show the kept instance if it is hidden, so its text keeps the phone that
    // was read when it was built. Without a context nothing is built, and the show call on null
    // does nothing.
    internal fun showServiceDialog() {
        serviceDialog?.let {
            if (!it.isShowing){
                it.show()
            }
            return@showServiceDialog
        }
        context?.let {
            val phone = merchantVo?.servicePhone ?: "13000000000"
            val msg = "确定拨打: $phone 吗？"
            serviceDialog = MessageDialog(it, "提示", msg, confirmAction = LoginResultCallback(this))
        }
        serviceDialog?.show()
    }
    override fun createPresenter() {
        setPresenter(HomeMinePresenter(this))
    }

    // Each row gets its own listener object holding this fragment; the first load runs after the
    // listeners are attached.
    override fun initView() {

        tvShowRef.setOnClickListener(ReferralClickListener(this))
        rlAccount.setOnClickListener(LoginClick(this))
        rlMyInvite.setOnClickListener(MyInvitationClick(this))
        llInvite.setOnClickListener(InviteFriendClick(this))
        rlService.setOnClickListener(RefreshClick(this))
        rlMyClassSchedule.setOnClickListener(MyClassScheduleClick(this))
        rlCoupon.setOnClickListener(CouponListClick(this))
        llVip.setOnClickListener(MyVipClick(this))
        rlFeedback.setOnClickListener(FeedBackClick(this))
        rlNotice.setOnClickListener(LoginGuardClickListener(this))
        rlPoint.setOnClickListener(IntegralClickListener(this))
        rlAbout.setOnClickListener(RetryClickListener(this))
        tvVersion.text = "2.5.1"
        getPresenter().fetchData()

    }


    // Passes false, unlike initView and i2Fresh, which call the presenter's fetchData with no
    // argument.
    override fun fetchData() {
        getPresenter().fetchData(false)
    }



    // Redraws from the cached userVo only when the fragment is visible; fresh data is requested by
    // fetchUserInfo in onStart.
    override fun onResume() {
        super.onResume()
        if (isVisible) {
            setData()
        }

    }

    override fun onStart() {
        super.onStart()
        getPresenter().fetchUserInfo()

    }
    override fun i2Fresh() {
        getPresenter().fetchData()
    }


    // Clearing referId makes a later confirm show the choose-an-inviter toast; a null message
    // falls back to the default prompt.
    internal fun onSearchError(str: String?) {
        referId = null
        rlReferInfo?.visibility = View.GONE
        tvSearchStatus?.visibility = View.VISIBLE
        tvSearchStatus?.text = str ?: "搜索用户"
    }
    /**
     * 显示版本更新弹窗
     */
    private fun showVersionDialog(versionVo: VersionVo) {
        context?.let {
            if (versionVo.code > 14) {
                versionDialog?.let {
                    if (!it.isShowing()){
                        it.show()
                    }
                    return@showVersionDialog
                }
                versionDialog = VersionDialog(it, VersionUpdateCallback(it, this, versionVo), versionVo)
                versionDialog?.show()
            } else {
                XCToast.show(it, "当前已是最新版本")
            }
        }

    }

    // Also called directly by confirm when the default inviter is chosen. Reloading user info
    // refreshes refName and refPhone for showRefInfoDialog.
    override fun onUpdateRefer() {
        XCToast.show(context, "绑定成功")
        getPresenter().fetchUserInfo()
    }
    // When the page is hidden, the order dialog is closed only if it is showing, and the
    // bind-phone dialog is dismissed.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            closeDialog(orderDialog)
            bindPhoneDialog?.dismiss()
        }
    }

    // The field is stored before the redraw because setData reads it.
    override fun onGetMyInfo(user: UserVo) {
        this.userVo = user
        setData()
    }

    private fun closeDialog(dialog: Dialog?) {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    // needAction marks a request made to contact service. With a merchant, the app dials through
    // AppUtils.callCustomerService; without one, a failure toast is shown. When needAction is
    // false, a null merchant is ignored and the stored one is kept.
    override fun onGetMerchantVo(needAction: Boolean,merchant: MerchantVo?) {
        if (merchant != null){
            merchantVo = merchant
            if (needAction){
                AppUtils.callCustomerService(context)
            }
        }else if (needAction){
            XCToast.show(context, "联系客服失败")
        }
    }

    companion object{
        fun newInstance(): HomeMineFragment{
            return HomeMineFragment()
        }
    }


    // Returns early without a context. The dialog is built once, so on later calls only the kept
    // dialog is shown and the block passed to that call is ignored. Confirm dismisses first, then
    // shows a toast if no inviter is picked, calls onUpdateRefer without binding for the default
    // inviter, and otherwise stores tempReferId and runs block.
    internal fun showReferDialog(block: () -> Unit) {
        context ?: return
        referDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
            return@showReferDialog
        }
        val dialog = CommonDialog(R.layout.dialog_search_invite, widthRatio = 0.74f).createDialog(context!!)
        rlReferInfo = dialog.findViewById(R.id.rlReferInfo)
        etPhone = dialog.findViewById(R.id.etPhone)
        tvSearchStatus = dialog.findViewById(R.id.tvSearchStatus)
        tvDialogInviteHint = dialog.findViewById(R.id.tvDialogInviteHint)
        ivSearchAvatar = dialog.findViewById(R.id.ivSearchAvatar)
        tvSearchName = dialog.findViewById(R.id.tvSearchName)
        tvSearchPhone = dialog.findViewById(R.id.tvSearchPhone)
        val searchView = dialog.findViewById<View>(R.id.ivSearch)
        searchView?.setOnClickListener(SearchClick(this) {})

        val ivClear = dialog.findViewById<View>(R.id.ivClear)
        // Keeps the clear icon visible only while the field has text.
        etPhone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ivClear?.run {
                    val phone = s?.toString()
                    setVisibleByBoolean(!TextUtils.isEmpty(phone))
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Clearing picks the default inviter instead of none, so confirm then takes the default
        // branch. If defaultRefer is null, referId becomes null.
        ivClear?.setOnClickListener {
            etPhone?.text = null//需要清楚邀请用户信息
            ivSearchAvatar?.setImageResource(R.mipmap.avatar4)
            tvSearchName?.text = null
            tvSearchPhone?.text = null
            referId = defaultRefer?.id
            ivSearchChosen?.setVisibleByBoolean(false)
            ivSearchDef?.setVisibleByBoolean(true)
            rlReferInfo?.setVisibleByBoolean(true)
            tvSearchStatus?.setVisibleByBoolean(false)

        }
        val tvConfirm = dialog.findViewById<View>(R.id.tvConfirm)
        tvConfirm?.setOnClickListener {
            dialog.dismiss()
            when {
                referId == null -> {
                    XCToast.show(context, "请选择邀请人")
                }
                referId == defaultRefer?.id -> {
                    onUpdateRefer()
                }
                else -> {
                    tempReferId = referId
                    block.invoke()
                }
            }
        }
        // These views are looked up after the clear listener is attached; that lambda reads the
        // fields only when clicked, by which time they are set.
        ivSearchChosen = dialog.findViewById(R.id.ivSearchChosen)
        ivSearchDef = dialog.findViewById(R.id.ivSearchDef)
        referDialog = dialog
        referDialog?.show()
    }

    // A blank ref marks this as the default-inviter result. Only a VIP user sets referId and fills
    // the card. A non-VIP user gets the not-VIP message, and a null user shows ref as the message.
    override fun onSearchRefer(user: UserVo?,ref: String?) {

        if (ref.isNullOrBlank()){
            defaultRefer = user
        }
        if (user != null) {
            if (user.isVIP){
                referId = user.id
                ivSearchAvatar?.let { PhotoLoader.load(context, it, user.avatar, isCircle = true) }
                tvSearchName?.text= user.nickname
                tvSearchPhone?.text = user.phone
                rlReferInfo?.visibility = View.VISIBLE
                tvSearchStatus?.visibility = View.GONE
            }else{
                onSearchError(getString(R.string.invite_user_not_vip))
            }
        } else {
            onSearchError(ref)
        }
    }

    override fun onVersionVo(versionVo:VersionVo) {
        showVersionDialog(versionVo)
    }

    // The badge shows the count and is hidden when the count is zero or negative.
    override fun onNoticeCount(count: Int) {
        tvNotices.text = count.toString()
        tvNotices.setVisibleByBoolean(count > 0)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_mine
    }
}
