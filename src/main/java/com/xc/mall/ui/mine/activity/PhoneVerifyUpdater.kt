/*
 * When a country code is chosen, shows it on the verify screen and enables the send-code button
 * only for a valid phone while the presenter is not counting.
 */
package com.xc.mall.ui.mine.activity

import android.widget.EditText
import android.widget.TextView
import app.ui.common.getValue as getTextValue
import com.xc.mall.ViewIds
import com.xc.mall.util.ValueCallback2
import user.phonecode.PhoneCodeEnum

class PhoneVerifyUpdater(private val activity: ModifyPhoneVerifyActivity) : ValueCallback2<PhoneCodeEnum> {
    override fun accept(t: PhoneCodeEnum) {
        if (t != null) {
            activity.setCnCodeText(t)
            // Both conditions must hold, so a running count keeps the button disabled even for a
            // valid phone.
            activity.findViewById<TextView>(ViewIds.tvSendCode).isEnabled =
                activity.phoneValid(activity.findViewById<EditText>(ViewIds.etPhone)!!.getTextValue())
                    && !activity.presenter.isCounting()
        }
    }
}
