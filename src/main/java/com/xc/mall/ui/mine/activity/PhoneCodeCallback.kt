/*
 * Applies a chosen country code: it shows the code through setCnCodeText. It then enables
 * send-code only if etPhone holds a valid number and no countdown is running, the same rule
 * BindPhoneCodeWatcher uses.
 */
package com.xc.mall.ui.mine.activity

import android.widget.EditText
import android.widget.TextView
import user.phonecode.PhoneCodeEnum
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import com.xc.mall.util.ValueCallback2

class PhoneCodeCallback(private val activity: BindPhoneActivity): ValueCallback2<PhoneCodeEnum> {
    
    override fun accept(t: PhoneCodeEnum) {
        t?.let {
            activity.setCnCodeText(t)
            activity.findViewById<TextView>(R.id.tvSendCode).isEnabled = activity.phoneValid(activity.findViewById<EditText>(R.id.etPhone).getTextValue()) && !activity.presenter.isCountingDown()
        }
    }
}
