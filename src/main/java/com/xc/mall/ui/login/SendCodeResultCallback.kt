/*
 * Receives the chosen phone code on the register screen, shows it with setCnCodeText, and then
 * recomputes whether the send-code button is enabled.
 */
package com.xc.mall.ui.login

import android.widget.EditText
import android.widget.TextView
import user.phonecode.PhoneCodeEnum
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import com.xc.mall.util.ValueCallback2 as ValueCallback

class SendCodeResultCallback(private val activity: RegisterActivity) : ValueCallback<PhoneCodeEnum> {

    override fun accept(phoneCode: PhoneCodeEnum) {
        // phoneCode is declared non-null, so this block always runs.
        phoneCode?.also {
            activity.setCnCodeText(it)
            with(activity.findViewById<TextView>(R.id.tvSendCode)) {
                // The button is enabled only when the phone field passes phoneValid and
                // presenter.isCount is false.
                isEnabled = activity.phoneValid(activity.findViewById<EditText>(R.id.etPhone)!!.getTextValue())
                        && !activity.presenter.isCount
            }
        }
    }
}
