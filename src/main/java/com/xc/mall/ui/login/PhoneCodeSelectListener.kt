/*
 * Applies the region chosen in the picker, then re-checks whether send-code may be enabled,
 * because phone validity depends on the selected region.
 */
package com.xc.mall.ui.login

import android.widget.EditText
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.util.ValueCallback2
import user.phonecode.PhoneCodeEnum
import app.ui.common.getValue as getTextValue

/**
 * 国家列表选择回调
 */
class PhoneCodeSelectListener(val activity: LoginActivity) : ValueCallback2<PhoneCodeEnum> {
    override fun accept(value: PhoneCodeEnum) {
        value?.let {
            activity.setCnCodeText(it)
            with(activity.findViewById<TextView>(R.id.tvSendCode)) {
                // The phone field is read again because only the region it is matched against has
                // changed.
                isEnabled = activity.phoneValid(activity.findViewById<EditText>(R.id.etPhone).getTextValue()) && !activity.presenter.isCount()
            }
        }
    }

}
