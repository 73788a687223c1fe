/*
 * After each edit, re-checks the send-code and login buttons. It treats the edited text as the
 * phone number and reads the code from etCode, and both checks are done by BindPhoneActivity.
 */
package com.xc.mall.ui.mine.activity

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.xc.mall.R
import com.xc.xclib.base.SimpleTextWatcher

class BindPhoneCodeWatcher(private val activity: BindPhoneActivity): SimpleTextWatcher() {
    
    override fun afterTextChanged(s: Editable?) {
        if(s != null) {
            val input = s.toString().trim()
            val etCode = activity.findViewById<EditText>(R.id.etCode)
            val code = etCode.text.toString().trim()
            // Send-code stays disabled while the presenter's countdown runs, even for a valid
            // number, while login needs both the phone and the code to pass.
            activity.findViewById<TextView>(R.id.tvSendCode).isEnabled = activity.phoneValid(input)&& !activity.presenter.isCountingDown()
            activity.findViewById<Button>(R.id.btnLogin).isEnabled = activity.phoneValid(input) && activity.codeValid(code)
        } else {
            // A null Editable disables only send-code, and login keeps whatever state it had.
            activity.findViewById<TextView>(R.id.tvSendCode).isEnabled = false
        }
    }
}
