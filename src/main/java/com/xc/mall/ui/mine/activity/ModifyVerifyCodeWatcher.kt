package com.xc.mall.ui.mine.activity

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.xc.mall.R
import com.xc.xclib.base.SimpleTextWatcher

/**
 * On each change, treats the trimmed text as the phone and reads etCode as the code. Send-code is
 * enabled only for a valid phone with no running countdown. Submit needs both the phone and the
 * code to be valid. Null text disables only send-code.
 */
class ModifyVerifyCodeWatcher(private val activity: ModifyPhoneVerifyActivity) : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            val phone = editable.toString().trim()
            val code = activity.findViewById<EditText>(R.id.etCode).text.toString().trim()

            activity.findViewById<TextView>(R.id.tvSendCode)!!.isEnabled = activity.phoneValid(phone) && !activity.presenter.isCount

            activity.findViewById<Button>(R.id.btnLogin)!!.isEnabled = activity.phoneValid(phone) && activity.codeValid(code)
        } else {
            activity.findViewById<TextView>(R.id.tvSendCode).isEnabled = false
        }
    }
}
