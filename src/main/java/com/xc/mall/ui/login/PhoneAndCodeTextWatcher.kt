/*
 * After each edit, recomputes whether send-code and login are enabled. The edited text is treated
 * as the phone number, and the code is read from etCode.
 */
package com.xc.mall.ui.login

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.xc.mall.R
import com.xc.xclib.base.TextWatcherAdapter

class PhoneAndCodeTextWatcher(val activity: LoginActivity) : TextWatcherAdapter() {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            val phone = it.toString().trim()
            val code = activity.findViewById<EditText>(R.id.etCode).text.toString().trim()
            // Send-code stays disabled while the presenter reports a countdown, even when the
            // number is valid.
            activity.findViewById<TextView>(R.id.tvSendCode).isEnabled =
                    activity.phoneValid(phone) && !activity.presenter.isCount()
            activity.findViewById<Button>(R.id.btnLogin).isEnabled =
                    activity.phoneValid(phone) && activity.codeValid(code)
        } ?: let {
            activity.findViewById<TextView>(R.id.tvSendCode).isEnabled = false
        }
    }

}
