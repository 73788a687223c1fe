/*
 * Runs the phone-number registration screen. initView attaches watchers, focus listeners and click
 * listeners to the fields and buttons; each is a nested class that holds the activity. Phone
 * validity depends on currentPhCode, the region picked in the dialog, so a region change re-checks
 * the send-code button. The presenter sends codes, drives the countdown through countTxt and
 * countFinish, registers the user, and fetches merchant info for the contact link. On success the
 * screen binds the push account, then either opens home or refreshes the existing stack, and
 * finishes.
 */
package com.xc.mall.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tencent.android.tpush.XGPushManager
import com.xc.mall.App
import com.xc.mall.R
import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.bean.entity.SignUpVo
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.InviteChoiceDialog as PhoneCodeDialog
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.login.presenter.RegisterPresenter
import com.xc.mall.ui.login.view.RegisterView
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.ValueCallback2
import com.xc.mall.util.agreementUrl
import com.xc.mall.util.AppUtils.callCustomerService
import com.xc.mall.util.AppUtils.highlightKeyword
import com.xc.mall.util.privacyUrl
import com.xc.xclib.base.TextWatcherAdapter
import user.session.UserSession
import user.phonecode.PhoneCodeEnum
import app.ui.common.ActivityStack
import app.ui.common.RegexUtil
import app.ui.common.XCToast
import app.ui.common.getValue as getTextValue

/**
 * 注册界面
 */
class RegisterActivity : XCActivity<RegisterPresenter>(), RegisterView {

    companion object {
        /**
         * A null context makes this a no-op.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, RegisterActivity::class.java))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun createPresenter() {
        presenter = RegisterPresenter(this)
    }

    override fun initData() {
        // Prefetches merchant info with needAction false, so a later contact click can use the
        // cached value at once.
        presenter.getMerchantVo(false)
    }

    /**
     * A failed countdown restores the send-code button in the same way a finished one does.
     */
    override fun countFailed() = countFinish()

    override fun hideLoading() = hideWait()

    private var codeMaxLength = 4
    override fun initView() {
        // The value is loaded from the code_max_length integer resource.
        codeMaxLength = resources.getInteger(R.integer.code_max_length)
        // Focus is requested before the focus listeners are attached, so this call triggers none
        // of them; changeFocus(true) is therefore called explicitly below.
        findViewById<EditText>(R.id.etPhone).requestFocus()

        val keyWords = "点击联系客服"
        findViewById<TextView>(R.id.tvContact).text =
                highlightKeyword("收不到验证码？$keyWords", keyWords)
        // The watcher on etPhone treats its text as the phone number, and the watcher on etCode
        // treats its text as the code.
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(RegisterCodeTextWatcher(this))
        findViewById<EditText>(R.id.etCode).addTextChangedListener(RegisterPhoneTextWatcher(this))

        findViewById<EditText>(R.id.etPhone).onFocusChangeListener = RegisterPhoneFocusListener(this)
        findViewById<EditText>(R.id.etCode).onFocusChangeListener = RegisterCodeFocusListener(this)

        findViewById<Button>(R.id.btnRegister).setOnClickListener(RegisterSubmitListener(this))
        findViewById<TextView>(R.id.tvContact).setOnClickListener(RegisterGetCodeListener(this))
        findViewById<TextView>(R.id.tvLogin).setOnClickListener(RegisterBackListener(this))

        // The first enum entry becomes the default region. setCnCodeText must run before any
        // phoneValid call, because currentPhCode is lateinit.
        phCodes = PhoneCodeEnum.values().toList()
        setCnCodeText(phCodes[0])
        findViewById<TextView>(R.id.tvCnCode).setOnClickListener(PhCodeClickListener(this))
        // tvSendCode requests a code, but only for a valid phone number.
        findViewById<TextView>(R.id.tvSendCode).setOnClickListener(SubmitClickListener(this))
        // Marks the phone row to match the focus requested above.
        changeFocus(true)
        findViewById<TextView>(R.id.tvUse).setOnClickListener(RegisterUserAgreementListener(this))
        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener(RegisterPrivacyPolicyListener(this))
    }

    /**
     * Re-enables send-code only when the current phone is valid and the presenter is no longer
     * counting, then restores the get_code label.
     */
    override fun countFinish() {
        val phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        findViewById<TextView>(R.id.tvSendCode).isEnabled = phoneValid(phone) && !presenter.isCount()
        findViewById<TextView>(R.id.tvSendCode).setText(R.string.get_code)
    }

    override fun registerSuccess() {
        XCToast.show(this, "注册成功")
        // The push account is bound only when the session user has a username.
        UserSession.user?.username?.let {
            XGPushManager.bindAccount(App.requireInstance(), it)
        }

        // With no HomeActivity in the stack, home is opened. Otherwise login screens are finished
        // and each IRefresh activity left in ActivityStack.activities reloads.
        if (ActivityStack.findActivity(HomeActivity::class.java) == null)
            UrlRouter.openHome(this, 0, refresh = false)
        else {
            ActivityStack.finishActivities(LoginActivity::class.java)
            ActivityStack.activities.forEach {
                if (it is IRefresh)
                    it.i2Fresh()
            }
        }
        // Runs after both branches, so this screen always closes on success.
        finish()
    }

    override fun onBackPressed() {
        // When no login screen is in the stack, one is started before this screen closes, so going
        // back lands on login.
        if (ActivityStack.findActivity(LoginActivity::class.java) == null)
            LoginActivity.start(this)
        super.onBackPressed()
    }

    /**
     * A null phone is invalid; otherwise the number is matched against the pattern for the
     * selected region's code.
     */
    internal fun phoneValid(phone: String?) =
            phone?.let { RegexUtil.matchesRegion(it, currentPhCode.code) } ?: false

    /**
     * Only the length is checked: "123" fails, while "1234" and longer pass.
     */
    internal fun codeValid(code: String?) = code?.let { it.length >= 4 } ?: false //动态密码 至少4位

    private val selectedColor = Color.parseColor("#6f6f6f")
    private val unSelectedColor = Color.parseColor("#ececec")
    /**
     * true gives line0 selectedColor and line1 unSelectedColor; false swaps them.
     */
    internal fun changeFocus(phone: Boolean) {
        findViewById<View>(R.id.line0).setBackgroundColor(if (phone) selectedColor else unSelectedColor)
        findViewById<View>(R.id.line1).setBackgroundColor(if (!phone) selectedColor else unSelectedColor)
    }

    internal fun setCnCodeText(phoneCodeEnum: PhoneCodeEnum) {
        // Stores the region and shows its code with a leading plus sign.
        currentPhCode = phoneCodeEnum
        findViewById<TextView>(R.id.tvCnCode).text = "+${currentPhCode.code}"
    }

    override fun countTxt(txt: String) {
        // The presenter's countdown text is shown in the send-code view.
        findViewById<TextView>(R.id.tvSendCode).text = txt
    }

    private var phCodeDialog: PhoneCodeDialog? = null
    private lateinit var phCodes: List<PhoneCodeEnum>
    internal lateinit var currentPhCode: PhoneCodeEnum

    /**
     * The dialog is created once, with the region list and SendCodeResultCallback, and then
     * reused; show is called only when it is not already showing.
     */
    internal fun showPhCodeDialog() {
        if (phCodeDialog != null) {
            if (phCodeDialog?.isShowing == false)
                phCodeDialog?.show()
        } else {
            phCodeDialog = PhoneCodeDialog(
                    this, phCodes, null,
                    SendCodeResultCallback(this)
            )
            phCodeDialog?.show()
        }
    }

    internal class PhCodeClickListener(val activity: RegisterActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.showPhCodeDialog()
        }

    }

    /**
     * Bound to tvSendCode; asks the presenter to send a code with the selected region, only for a
     * valid phone.
     */
    internal class SubmitClickListener(val activity: RegisterActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
            if (activity.phoneValid(phone)) {
                activity.presenter.sendCode(phone,activity.currentPhCode.code)
            }
        }

    }

    /**
     * Handles the region picker's result: stores the region and re-checks send-code against the
     * phone already entered.
     */
    internal class SendCodeResultCallback(val activity: RegisterActivity) : ValueCallback2<PhoneCodeEnum> {
        override fun accept(value: PhoneCodeEnum) {
            value?.let {
                activity.setCnCodeText(it)
                with(activity.findViewById<TextView>(R.id.tvSendCode)) {
                    isEnabled = activity.phoneValid(activity.findViewById<EditText>(R.id.etPhone).getTextValue()) && !activity.presenter.isCount()
                }
            }
        }

    }

    /**
     * Cached merchant info; null means it has not been fetched or the last result was null.
     */
    internal var merchantVo: MerchantVo? = null

    /**
     * Always replaces the cache, even with null. needAction decides between calling customer
     * service and showing a failure toast; the prefetch in initData passes false, so nothing is
     * shown then.
     */
    override fun showMerchant(needAction: Boolean, t: MerchantVo?) {
        this.merchantVo = t
        this.merchantVo?.let {
            if (needAction)
                callCustomerService(this)
        } ?: run {
            if (needAction)
                XCToast.show(this, "联系客服失败")
        }
    }

    /**
     * Attached to etPhone. The edited text is the phone and the code is read from etCode;
     * send-code also waits for the countdown, and a null Editable disables both buttons.
     */
    internal class RegisterCodeTextWatcher(val activity: RegisterActivity) : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                val phone = it.toString().trim()
                val code = activity.findViewById<EditText>(R.id.etCode).text.toString().trim()
                activity.findViewById<TextView>(R.id.tvSendCode).isEnabled =
                        activity.phoneValid(phone) && !activity.presenter.isCount()
                activity.findViewById<Button>(R.id.btnRegister).isEnabled =
                        activity.phoneValid(phone) && activity.codeValid(code)
            } ?: let {
                activity.findViewById<TextView>(R.id.tvSendCode).isEnabled = false
                activity.findViewById<Button>(R.id.btnRegister).isEnabled =
                        false
            }

        }

    }

    /**
     * Code-field focus is passed inverted, so focusing the code field marks line1.
     */
    internal class RegisterCodeFocusListener(val activity: RegisterActivity) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            activity.changeFocus(!hasFocus)
        }

    }

    /**
     * Bound to the contact link: fetches merchant info with action when none is cached, otherwise
     * calls showMerchant with the cached value at once.
     */
    internal class RegisterGetCodeListener(val activity: RegisterActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (activity.merchantVo == null) {
                activity.presenter.getMerchantVo(true)
            } else
                activity.showMerchant(true, activity.merchantVo)
        }

    }

    /**
     * Attached to etCode. The edited text is the code and the phone is read from etPhone; a null
     * Editable disables register.
     */
    internal class RegisterPhoneTextWatcher(val activity: RegisterActivity) : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
                activity.findViewById<Button>(R.id.btnRegister).isEnabled =
                        activity.phoneValid(phone) && activity.codeValid(it.toString().trim())
            } ?: let {
                activity.findViewById<Button>(R.id.btnRegister).isEnabled = false
            }
        }

    }

    internal class RegisterPhoneFocusListener(val activity: RegisterActivity) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            activity.changeFocus(hasFocus)
        }
    }

    /**
     * Builds SignUpVo from the trimmed phone, the code and the selected region code; invalid input
     * does nothing.
     */
    internal class RegisterSubmitListener(val activity: RegisterActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
            val code = activity.findViewById<EditText>(R.id.etCode).text.toString().trim()
            if (activity.phoneValid(phone) && activity.codeValid(code)) {
                activity.presenter.reqeustRegister(
                        SignUpVo(phone, code, activity.currentPhCode.code)
                )
            }
        }

    }

    /**
     * Goes through onBackPressed, so the same login-screen check applies.
     */
    internal class RegisterBackListener(val activity: RegisterActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.onBackPressed()
        }

    }

    /**
     * Opens the agreement URL through UrlRouter.openH5 with the title 使用协议.
     */
    internal class RegisterUserAgreementListener(private val activity: RegisterActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            UrlRouter.openH5(
                    activity,
                    agreementUrl(),
                    "使用协议"
            )
        }

    }

    /**
     * Opens the privacy URL through UrlRouter.openH5 with the title 隐私协议.
     */
    internal class RegisterPrivacyPolicyListener(private val activity: RegisterActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            UrlRouter.openH5(
                    activity,
                    privacyUrl(),
                    "隐私协议"
            )
        }

    }

}
