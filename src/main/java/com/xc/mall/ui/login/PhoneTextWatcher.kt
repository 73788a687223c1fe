/*
 * Recomputes the login button after each edit, treating the edited text as the code and reading
 * the phone from etPhone; a null Editable disables login.
 */
package com.xc.mall.ui.login

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import com.xc.mall.R
import com.xc.xclib.base.TextWatcherAdapter

class PhoneTextWatcher(val activity: LoginActivity) : TextWatcherAdapter() {
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
            activity.findViewById<Button>(R.id.btnLogin).isEnabled =
                    activity.phoneValid(phone) && activity.codeValid(it.toString().trim())
        } ?: let {
            activity.findViewById<Button>(R.id.btnLogin).isEnabled = false
        }
    }
}
