/*
 * Login click handler that trims the phone field. It asks the presenter to send a code with the
 * current country code only when phoneValid accepts the number.
 */
package com.xc.mall.ui.login

import android.view.View
import android.widget.EditText
import com.xc.mall.R

/**
 * 接收验证码
 */
internal class SendCodeClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
        if (activity.phoneValid(phone)) {
            activity.presenter.sendCode(phone, activity.currentPhCode.code)
        }
    }

}
