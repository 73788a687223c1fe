/*
 * Runs a two-step phone change: step 1 checks the current phone, shown read-only from UserSession,
 * and step 2 takes a new phone and area code. The shared step field decides how changeStepStyle
 * redraws the step marker, button text, fields and send-code button. Presenter callbacks drive the
 * flow: showCodeSent moves to step 2, the count methods drive the send-code button, and
 * showBindResult ends the flow or reports an error. Back from step 2 returns to step 1 rather than
 * closing.
 */
package com.xc.mall.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import com.xc.mall.R
import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.ui.base.BaseXCActivity
import com.xc.mall.ui.dialog.BindPhoneErrorDialog
import com.xc.mall.ui.dialog.InviteChoiceDialog
import com.xc.mall.ui.mine.presenter.ModifyPhoneVerifyPresenter
import com.xc.mall.ui.mine.view.BindPhoneCodeView
import com.xc.mall.util.AppUtils
import user.session.UserSession
import com.xc.xclib.bean.entity.BindCellPhoneVo
import user.phonecode.PhoneCodeEnum
import app.ui.common.RegexUtil
import app.ui.common.XCToast
import app.ui.common.getValue as getTextValue
import kotlinx.android.synthetic.main.activity_modify_phone.*

/**
 * 旧手机绑定验证
 */
class ModifyPhoneVerifyActivity : BaseXCActivity<ModifyPhoneVerifyPresenter>() ,
    BindPhoneCodeView{

    // Set by showMerchant. Stays null until the presenter delivers a merchant.
    internal var merchantVo: MerchantVo? = null
    // 1 means checking the old phone and 2 means entering the new one. Only showCodeSent and
    // onBackPressed change it.
    internal var step = 1
    private val selectedColor=Color.parseColor("#6f6f6f")
    private val unSelectedColor = Color.parseColor("#ececec")
    // Starts at 4 and is replaced from resources in initData. codeValid checks against its own
    // literal 4.
    private var codeMaxLength = 4
    private var phoneExistDialog: BindPhoneErrorDialog? = null
    private var phCodeDialog: InviteChoiceDialog? = null
    // Filled in initData with every PhoneCodeEnum value, in declaration order, for the area-code
    // dialog.
    private lateinit var phCodes: List<PhoneCodeEnum>
    // Read by phoneValid, so it must be set before that runs. initData sets it through
    // setCnCodeText before calling changeStepStyle.
    internal lateinit var currentPhCode: PhoneCodeEnum
    internal fun codeValid(code: String?): Boolean {
        // Null fails, and any string of at least 4 characters passes with no digit check. For
        // example, "12ab" passes.
        return code != null && code.length >= 4
    }

    internal fun phoneValid(phone: String?): Boolean {
        // The phone is checked against the pattern for the selected area code, so changing the
        // area code can flip the result for the same digits.
        return phone != null && RegexUtil.matchesRegion(phone, currentPhCode.code)
    }

    private fun changeStepStyle() {
        if (step == 1) {
            tvNew2.setBackgroundResource(R.drawable.round_grayd8)
            tvNewHint.setTextColor(Color.parseColor("#989898"))
            line2.background = ColorDrawable(Color.parseColor("#d8d8d8"))

            btnLogin.text = "下一步"
            val user = UserSession.user
            etPhone.setText(user?.phone)
            etPhone.isEnabled = false
            // A null user or a null areaCode falls back to "86".
            val areaCode = UserSession.user?.areaCode?:"86"
            setEnumCode(areaCode)
            setCnCodeText(currentPhCode)
            tvCnCode.isEnabled = false

            etCode.setText("")
            etCode.requestFocus()
        } else {
            tvNew2.setBackgroundResource(R.drawable.round_yellowecc)
            val parseColor = Color.parseColor("#ecc184")
            tvNewHint.setTextColor(parseColor)
            line2.background = ColorDrawable(parseColor)

            btnLogin.text = "完成"
            etPhone.setText("")
            etPhone.isEnabled = true
            tvCnCode.isEnabled = true
            setCnCodeText(currentPhCode)
            etPhone.requestFocus()
            etCode.setText("")
            // Clears the countdown from step 1, so the send-code check at the end can enable the
            // button for the new phone.
            presenter.reSetCount()
        }
        // Runs after either branch. The button is enabled only for a valid phone with no countdown
        // running.
        tvSendCode.isEnabled = phoneValid(etPhone.getTextValue()) && !presenter.isCountingDown()
    }

    private fun setEnumCode(areaCode: String) {
        // Only a non-empty, all-digit string is looked up. For example, "852" becomes
        // fromCode(852), while "" or "+86" falls back to CN_MAINLAND.
        currentPhCode = if(areaCode.isNotEmpty() && TextUtils.isDigitsOnly(areaCode)){
            PhoneCodeEnum.fromCode(areaCode.toInt())
        }else {
            PhoneCodeEnum.CN_MAINLAND
        }
    }

    override fun initView() {
        presenter = ModifyPhoneVerifyPresenter(this)
    }

    override fun getLayoutId() = R.layout.activity_modify_phone

    override fun initData() {
        bindTitleBar(titleBar)
        codeMaxLength = resources.getInteger(R.integer.code_max_length)
        etPhone.requestFocus()
        tvContact.text =
            AppUtils.highlightKeyword("收不到验证码？点击联系客服", "点击联系客服")
        etPhone.addTextChangedListener(ModifyVerifyCodeWatcher(this))
        etCode.addTextChangedListener(ModifyVerifyPhoneWatcher(this))
        etPhone.onFocusChangeListener = PhoneFocusListener(this)
        etCode.onFocusChangeListener = CodeFocusListener(this)
        btnLogin.setOnClickListener(PhoneVerifyConfirmListener(this))
        tvContact.setOnClickListener(PhoneVerifyGetCodeListener(this))
        phCodes = PhoneCodeEnum.values().toList()

        // Gives currentPhCode its first value. In step 1, changeStepStyle then replaces it with
        // the user's own area code.
        setCnCodeText(phCodes[0])
        tvCnCode.setOnClickListener(PhoneVerifyActionListener(this))
        tvSendCode.setOnClickListener(PhoneVerifyRequestCodeListener(this))
        // Passing true colours line0 as selected and line1 as unselected.
        setStepLineColors(true)
        changeStepStyle()
        tvUse.setOnClickListener(UserAgreementListener(this))
        tvPrivacy.setOnClickListener(PrivacyClickListener(this))
    }

    override fun afterInit() {
        // Passing false makes showMerchant only store the result, with no call and no toast.
        presenter.loadMerchant(false)
    }
    override fun countFinish() {
        val phone = etPhone.text.toString().trim()
        // Same rule as in changeStepStyle, applied once the countdown ends.
        tvSendCode.isEnabled = phoneValid(phone) && !presenter.isCountingDown()
        tvSendCode.setText(R.string.get_code)
    }

    override fun countTxt(txt: String) {
        tvSendCode.text = txt
    }

    override fun onBackPressed() {
        if(step==2){
            step = 1
            changeStepStyle()
        }else {
            super.onBackPressed()
        }
    }

    override fun showCodeSent() {
        XCToast.show(this, "验证通过")
        step = 2
        changeStepStyle()
    }

    internal fun setStepLineColors(needAction: Boolean) {
        line0.setBackgroundColor(if(needAction) selectedColor else unSelectedColor)
        line1.setBackgroundColor(if(needAction) unSelectedColor else selectedColor)
    }

    override fun countFailed() {
        // A failed count resets the button the same way a finished one does.
        countFinish()
    }

    /**
     * 联系客服
     */
    override fun showMerchant(needAction: Boolean, merchant: MerchantVo?) {
        merchantVo = merchant
        if (merchantVo != null) {
            // needAction decides whether the merchant is used now. On failure, a toast appears
            // only when the user asked for action.
            if (needAction) {
                AppUtils.callCustomerService(this)
            }
        } else {
            if (needAction) {
                XCToast.show(this, "联系客服失败")
            }
        }
    }

    override fun showBindResult(bindCellPhoneVo: BindCellPhoneVo) {
        // A null or zero errno counts as success and closes the screen.
        if (bindCellPhoneVo.errno == null || bindCellPhoneVo.errno == 0) {
            XCToast.show(this, "更换手机号成功")
            finish()
            return
        }
        // Code 106 gets its own dialog. Any other code shows the server's errmsg.
        if (bindCellPhoneVo.errno == 106) {
            showBindExistDialog()
            return
        }
        XCToast.show(this, bindCellPhoneVo.errmsg)
    }

    private fun showBindExistDialog() {
        // The dialog is built once and then reused. A second call only reshows it if it is hidden.
        if (phoneExistDialog != null) {
            if (!phoneExistDialog!!.isShowing) {
                phoneExistDialog!!.show()
            }
            return
        }
        phoneExistDialog = BindPhoneErrorDialog(this, ResetInputsCallback(this), LogoutCallback(this))
        phoneExistDialog!!.show()
    }
    internal fun setCnCodeText(phoneCodeEnum: PhoneCodeEnum) {
        currentPhCode = phoneCodeEnum
        // For example, code 86 shows as "+86".
        tvCnCode.text = StringBuilder().append('+').append(currentPhCode.code).toString()
    }

    internal fun showPhCodeDialog() {
        if (phCodeDialog != null) {
            if (!phCodeDialog!!.isShowing) {
                phCodeDialog!!.show()
            }
            return
        }
        // Built lazily like phoneExistDialog, using the full phCodes list.
        val dialog = InviteChoiceDialog(this, phCodes, null, PhoneVerifyUpdater(this))
        dialog.show()
        phCodeDialog = dialog
    }

    companion object {
        fun start(context: Context?) {
            // A null context does nothing.
            context ?: return
            context.startActivity(Intent(context, ModifyPhoneVerifyActivity::class.java))
        }
    }

}
