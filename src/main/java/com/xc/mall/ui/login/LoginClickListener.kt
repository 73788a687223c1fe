/*
 * Trims the phone and code fields, checks both with the activity's validators, and then starts a
 * phone-and-code login with the selected region code.
 */
package com.xc.mall.ui.login

import android.view.View
import android.widget.EditText
import com.xc.mall.R

/**
 * 登录
 */
internal class LoginClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
        val code = activity.findViewById<EditText>(R.id.etCode).text.toString().trim()
        // Invalid input is ignored without any message.
        if (activity.phoneValid(phone) && activity.codeValid(code)) {
            activity.presenter.loginPhoneAndCode(phone, code, activity.currentPhCode.code)
        }
    }
}
