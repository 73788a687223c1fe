/*
 * Text watcher that treats the edited text, trimmed, as the phone and reads the code from etCode.
 * It enables tvSendCode only for a valid phone while no countdown runs, and enables btnRegister
 * only when phone and code both pass.
 */
package com.xc.mall.ui.login

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import com.xc.xclib.base.SimpleTextWatcher

class RegisterCodeTextWatcher(private val activity: RegisterActivity) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?)
    {
        if(s != null)
        {
            val phone = s.toString().trim()

            val code = activity.findViewById<EditText>(R.id.etCode).getTextValue()
            activity.findViewById<TextView>(R.id.tvSendCode)!!.isEnabled = activity.phoneValid(phone) && !activity.presenter.isCount
            activity.findViewById<Button>(R.id.btnRegister)!!.isEnabled = activity.phoneValid(phone) && activity.codeValid(code)
        }
        else
        {
            activity.findViewById<TextView>(R.id.tvSendCode).isEnabled = false
        }
    }
}
