package com.xc.mall.ui.login

import android.widget.EditText
import android.widget.TextView
import user.phonecode.PhoneCodeEnum
import com.ui.common.util.getTextValue
import com.xc.mall.R
import com.xc.mall.util.ValueCallback

class SendCodeResultCallback(private val activity: RegisterActivity) : ValueCallback<PhoneCodeEnum> {

    override fun accept(phoneCode: PhoneCodeEnum?) {
        // A null selection is ignored, so the previous code stays.
        phoneCode?.also {
            activity.cnCodeTextOf = it
            with(activity.findViewById<TextView>(R.id.tvSendCode)) {
                // The send button is enabled only for a valid phone while no countdown is running.
                isEnabled = activity.phoneValidOf(activity.findViewById<EditText>(R.id.etPhone).getTextValue())
                        && !activity.presenterOf.isCountingDown()
            }
        }
    }
}
