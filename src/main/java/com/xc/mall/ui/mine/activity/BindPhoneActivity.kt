/*
 * Screen for binding a phone number. It checks the phone and code inputs against the selected
 * international dialing code, enables the send-code and submit buttons accordingly, and reacts to
 * presenter results. Listener and watcher objects built with `this` in initView read the internal
 * fields and call the internal helpers. The presenter drives the countdown text through countTxt
 * and countFinish, and reports results through showBindResult and showMerchant. currentPhCode is
 * lateinit and first set in initView, so phoneValid must not run before then.
 */
package com.xc.mall.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.xc.mall.R
import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.BindPhoneErrorDialog as BindPhoneExistDialog
import com.xc.mall.ui.dialog.InviteChoiceDialog as PhoneCodeDialog
import com.xc.mall.ui.mine.presenter.BindPhonePresenter
import com.xc.mall.ui.mine.view.BindPhoneView
import com.xc.mall.util.AppUtils.callCustomerService
import com.xc.mall.util.AppUtils.highlightKeyword
import com.xc.xclib.bean.entity.BindCellPhoneVo
import user.phonecode.PhoneCodeEnum
import app.ui.common.ActivityStack
import app.ui.common.RegexUtil
import app.ui.common.XCToast
import kotlinx.android.synthetic.main.activity_bind_phone.*

/**绑定手机号*/
class BindPhoneActivity : XCActivity<BindPhonePresenter>(), BindPhoneView {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, BindPhoneActivity::class.java))
        }
    }

    // Created on first use by showPhCodeDialog and reused afterwards.
    private var phCodeDialog: PhoneCodeDialog? = null
    // Every PhoneCodeEnum constant in declaration order; the first one is the default dialing
    // code.
    private lateinit var phCodes: List<PhoneCodeEnum>
    internal lateinit var currentPhCode: PhoneCodeEnum
    private var phoneExistDialog: BindPhoneExistDialog? = null
    internal var merchantVo: MerchantVo? = null
    // Replaced in initView by the code_max_length resource.
    private var maxLength = 4

    // Underline colour for the focused field; unSelectedColor is used for the other one.
    private val selectedColor = Color.parseColor("#6f6f6f")
    private val unSelectedColor = Color.parseColor("#ececec")

    override fun getLayoutId() = R.layout.activity_bind_phone

    override fun createPresenter() {
        presenter = BindPhonePresenter(this)
    }

    override fun initData() {
        // false means the result only stores the merchant and takes no customer-service action.
        presenter.getMerchantVo(false)
    }

    // A failed countdown resets the send-code button the same way a finished one does.
    override fun countFailed() {
        countFinish()
    }

    override fun initView() {
        bindTitleBar(titleBar)

        maxLength = resources.getInteger(R.integer.code_max_length)

        etPhone.requestFocus()

        tvContact.text = highlightKeyword("收不到验证码？点击联系客服", "点击联系客服")

        etPhone.addTextChangedListener(BindPhoneCodeWatcher(this))

        etCode.addTextChangedListener(BindPhonePhoneWatcher(this))

        etPhone.onFocusChangeListener = BindPhonePhoneFocusListener(this)

        etCode.onFocusChangeListener = BindPhoneCodeFocusListener(this)

        btnLogin.setOnClickListener(BindPhoneSubmitClickListener(this))

        tvContact.setOnClickListener(BindPhoneCountdownClickListener(this))

        //初始化国际码
        phCodes = PhoneCodeEnum.values().toList()

        // Sets currentPhCode so that later phoneValid calls from the watchers have a code to check
        // against.
        setCnCodeText(phCodes[0])
        tvCnCode.setOnClickListener(BindPhoneActionClickListener(this))

        //获取验证码
        tvSendCode.setOnClickListener(BindPhoneSendCodeClickListener(this))

        // Marks the phone underline as active, matching the earlier requestFocus on etPhone.
        changeFocus(true)

        tvUse.setOnClickListener(BindPhoneAgreementClickListener(this))

        tvPrivacy.setOnClickListener(BindPhonePrivacyClickListener(this))
    }

    override fun countFinish() {
        val phone = etPhone.text.toString().trim()

        // Enabled only when the phone is valid and no countdown is running; a valid phone during a
        // countdown stays disabled.
        tvSendCode.isEnabled = phoneValid(phone) && !presenter.isCount()

        tvSendCode.setText(R.string.get_code)
    }

    internal fun changeFocus(isPhone: Boolean) {
        line0.setBackgroundColor(if (isPhone) selectedColor else unSelectedColor)
        line1.setBackgroundColor(if (isPhone) unSelectedColor else selectedColor)
    }


    override fun countTxt(txt: String) {
        this.tvSendCode.text = txt
    }

    internal fun setCnCodeText(phoneCodeEnum: PhoneCodeEnum) {
        currentPhCode = phoneCodeEnum
        this.tvCnCode.text = "+" + currentPhCode.code
    }

    override fun showBindResult(cellVo: BindCellPhoneVo) {
        // A null or 0 errno counts as success. 106 reopens the exists dialog; any other code shows
        // errmsg. Both error paths return without finishing.
        if (cellVo.errno != null) {
            val errNo = cellVo.errno
            if (errNo != 0) {
                if (errNo == 106) {
                    showBindExistDialog()

                } else {
                    XCToast.show(this, cellVo.errmsg)
                }
                return
            }
        }

        XCToast.show(this, "绑定手机号成功")

        //刷新前一个页面
        val activities = ActivityStack.instance.activities
        // Calls refresh on every stacked activity that implements IRefresh, then closes this
        // screen.
        for (activity in activities) {
            if (activity is IRefresh) {
                activity.refresh()
            }
        }
        finish()
    }


    override fun showMerchant(needAction: Boolean, t: MerchantVo?) {
        // Stored even when null; needAction decides between opening customer service and showing
        // the failure toast.
        this.merchantVo = t

        if (t != null) {
            if (needAction) {
                callCustomerService(this)
            }
        } else {
            if (needAction) {
                XCToast.show(this, "联系客服失败")
            }
        }
    }

    // Needs at least 4 characters with no upper limit, e.g. "123" fails and "12345" passes.
    internal fun codeValid(inputCode: String?) = inputCode != null && inputCode.length >= 4

    // The result depends on currentPhCode, so changing the dialing code changes which numbers
    // pass.
    internal fun phoneValid(phone: String?) = phone != null && RegexUtil.matchesRegion(phone, currentPhCode.code)

    /**绑定手机号已经存在*/
    private fun showBindExistDialog() {
        // Reuses an existing dialog and only shows it again if it is hidden.
        if (phoneExistDialog != null) {
            if (!phoneExistDialog!!.isShowing) {
                phoneExistDialog!!.show()
            }
            return
        }

        phoneExistDialog = BindPhoneExistDialog(this, ClearInputCallback(this), LogoutCallback(this))
        phoneExistDialog?.show()
    }

    internal fun showPhCodeDialog() {
        if (phCodeDialog != null) {
            if (!phCodeDialog!!.isShowing) {
                phCodeDialog!!.show()
            }
            return
        }

        // The dialog gets the full phCodes list, null as its third argument, and a
        // PhoneCodeCallback bound to this activity.
        phCodeDialog = PhoneCodeDialog(this, phCodes, null, PhoneCodeCallback(this)).apply { show() }
    }

}
