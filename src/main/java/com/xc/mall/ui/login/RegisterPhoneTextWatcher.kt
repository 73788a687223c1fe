/*
 * Text watcher that treats the edited text, trimmed, as the code and reads the phone from etPhone;
 * btnRegister is enabled only when both pass the activity's checks, and disabled for a null
 * Editable.
 */
package com.xc.mall.ui.login

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import com.xc.xclib.base.SimpleTextWatcher

class RegisterPhoneTextWatcher(private val activity: RegisterActivity) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            val code = s.toString().trim()
            val phone = activity.findViewById<EditText>(R.id.etPhone).getTextValue()
            activity.findViewById<Button>(R.id.btnRegister)!!.isEnabled = activity.phoneValid(phone) && activity.codeValid(code)
        } else {
            activity.findViewById<Button>(R.id.btnRegister).isEnabled = false
        }
    }
}
