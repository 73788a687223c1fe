/*
 * Runs the login screen, where the user signs in with a phone number and verification code or with
 * WeChat authorization. initView attaches listener objects that each receive this activity, and
 * the presenter drives the merchant lookup, the code countdown and the login, calling back into
 * countFinish, countTxt, showMerchant and finishLogin. currentPhCode is set by setCnCodeText and
 * read by phoneValid, so it must be assigned before any validation. WeChat codes arrive through
 * EventBus while the activity is registered, between onCreate and onDestroy.
 */
package com.xc.mall.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.tencent.android.tpush.XGPushManager
import com.xc.mall.App
import com.xc.mall.R
import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.bean.event.WxAuthEvent
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.InviteChoiceDialog as PhoneCodeDialog
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.login.presenter.LoginPresenter
import com.xc.mall.ui.login.view.LoginView
import com.xc.mall.util.AppUtils
import com.xc.mall.util.UrlRouter
import user.session.UserSession
import user.phonecode.PhoneCodeEnum
import app.ui.common.ActivityStack
import app.ui.common.LogUtil
import app.ui.common.RegexUtil
import app.ui.common.XCToast
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : XCActivity<LoginPresenter>(), LoginView {

    companion object {
        /**
         * Does nothing for a null context; the phone goes into the "param_common_data" extra that
         * initView reads to prefill etPhone.
         */
        fun start(context: Context?, phone: String? = null) {
            if (context != null) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("param_common_data", phone)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Created on first use in showPhCodeDialog and reused afterwards, so the selection list is
     * built once.
     */
    var phCodeDialog: PhoneCodeDialog? = null
    /**
     * Holds every PhoneCodeEnum value in declaration order; index 0 is the default region.
     */
    private lateinit var phCodes: List<PhoneCodeEnum>
    /**
     * Reading this before setCnCodeText runs throws, so phoneValid depends on initView having
     * finished.
     */
    internal lateinit var currentPhCode: PhoneCodeEnum
    internal var merchantVo: MerchantVo? = null
    /**
     * Starts at 4 and is replaced in initView by the code_max_length resource.
     */
    private var MAX_LENGTH = 4
    val selectedColor = Color.parseColor("#6f6f6f")
    val unSelectedColor = Color.parseColor("#ececec")

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }


    /**
     * Makes the status and navigation bars transparent with dark content; nothing takes effect
     * until init is called.
     */
    override fun beforeInitView() {
        val statusBarBuilder = ImmersionBar.with(this)
        statusBarBuilder.transparentStatusBar()
        statusBarBuilder.statusBarDarkFont(true, .6f)
        statusBarBuilder.transparentNavigationBar()
        statusBarBuilder.navigationBarDarkIcon(true, .6f)
        statusBarBuilder.init()

    }

    override fun createPresenter() {
        setPresenter(LoginPresenter(this))

    }

    override fun initData() {
        // Passing false fetches quietly, so showMerchant only stores the result.
        presenter.getMerchantVo(false)

    }

    override fun initView() {
        MAX_LENGTH = resources.getInteger(R.integer.code_max_length)
        // The phone text is set before the text watchers are attached below, so prefilling does
        // not trigger them.
        etPhone.setText(intent.getStringExtra("param_common_data"))
        etPhone.requestFocus()
        //tvContact
        val string = "收不到验证码？点击联系客服"
        val hightLightStr = "点击联系客服"
        tvContact.text = AppUtils.highlightKeyword(string, hightLightStr)
        etPhone.addTextChangedListener(PhoneAndCodeTextWatcher(this))
        etCode.addTextChangedListener(PhoneTextWatcher(this))
        etPhone.onFocusChangeListener = PhoneFocusChangeListener(this)
        etCode.onFocusChangeListener = CodeFocusChangeListener(this)
        btnLogin.setOnClickListener(LoginClickListener(this))
        tvContact.setOnClickListener(ContactServiceClickListener(this))
        tvRegister.setOnClickListener(RegisterClickListener(this))
        phCodes = PhoneCodeEnum.values().toList()
        // Defaults to the first region, which also sets currentPhCode for phoneValid.
        setCnCodeText(phCodes[0])
        tvCnCode.setOnClickListener(LoginOptionClickListener(this))
        tvSendCode.setOnClickListener(SendCodeClickListener(this))
        // Highlights the phone underline first, matching the focus requested on etPhone.
        changeFocus(true)
        tvUse.setOnClickListener(UserAgreementClickListener(this))
        tvPrivacy.setOnClickListener(PrivacyPolicyClickListener(this))
        ivWechat.setOnClickListener(WeChatLoginClickListener(this))
    }

    override fun onBackPressed() {
        //首页不在栈中时，先打开首页
        if (ActivityStack.instance.findActivity(HomeActivity::class.java) == null) {
            // Opens home before closing, so backing out of login does not leave the app without a
            // home screen.
            HomeActivity.start(this)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the presenter call and any UI updates it causes happen
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxAuthEvent(event: WxAuthEvent) {
        val wxCode = event.code
        LogUtil.debug("wx code received")
        presenter.loginByWxCode(wxCode)
    }


    internal fun changeFocus(isPhone: Boolean) {
        // Exactly one underline is dark: isPhone=false gives line0 the light color and line1 the
        // dark one.
        line0.setBackgroundColor(if (isPhone) selectedColor else unSelectedColor)
        line1.setBackgroundColor(if (isPhone) unSelectedColor else selectedColor)
    }

    override fun countFailed() {
        // A failed countdown resets the button the same way a finished one does.
        countFinish()
    }

    override fun countFinish() {
        val text = etPhone.text.toString().trim()
        // Enabled only for a phone valid in the current region with no countdown running;
        // surrounding spaces are trimmed first.
        tvSendCode.isEnabled = phoneValid(text) && !presenter.isCount()
        tvSendCode.setText(R.string.get_code)
    }

    override fun countTxt(txt: String) {
        tvSendCode.text = txt
    }

    internal fun setCnCodeText(phoneCodeEnum: PhoneCodeEnum) {
        currentPhCode = phoneCodeEnum
        // A region whose code is 86 shows "+86".
        tvCnCode.text = "+${currentPhCode.code}"
    }

    override fun finishLogin() {
        XCToast.show(this, "登录成功")
        // Binds the push account only when the session has a username.
        UserSession.instance.user?.username?.let {
            XGPushManager.bindAccount(App.requireInstance(), it)
        }
        // If home is missing it is opened; otherwise each IRefresh activity in the stack reloads
        // for the new user.
        if (ActivityStack.instance.findActivity(HomeActivity::class.java) == null) {
            UrlRouter.openHome(this, 0, null, true)
        } else {
            ActivityStack.instance.activities.forEach {
                if (it is IRefresh) {
                    it.i2Fresh()
                }
            }
        }
        finish()

    }

    override fun showMerchant(needAction: Boolean, t: MerchantVo?) {
        // Stored even when null; needAction is true only when the user asked to contact support.
        merchantVo = t
        if (t != null) {
            if (needAction) {
                AppUtils.callCustomerService(this)
            }
        } else {
            if (needAction) {
                XCToast.show(this, "联系客服失败")
            }
        }
    }

    internal fun showPhCodeDialog() {
        // Copied to a local value so the nullable var can be smart-cast.
        val phCodeDialog2 = phCodeDialog
        if (phCodeDialog2 != null) {
            if (!phCodeDialog2.isShowing) {
                phCodeDialog2.show()
            }
            return
        }
        val cnCode = PhoneCodeDialog(
            this,
            phCodes,
            null,
            PhoneCodeSelectListener(this)
        )
        cnCode.show()
        this.phCodeDialog = cnCode
    }


    internal fun codeValid(str: String?): Boolean {
        // Needs at least four characters: "123" fails, "1234" passes.
        return str != null && str.length >= 4
    }

    internal fun phoneValid(str: String?): Boolean {
        // Null input is invalid; otherwise the region check uses the currently selected code.
        return str?.let { RegexUtil.matchesRegion(it, currentPhCode.code) }
            ?: false
    }
}
