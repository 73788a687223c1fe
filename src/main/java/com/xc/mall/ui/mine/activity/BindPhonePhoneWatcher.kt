/*
 * After each edit, updates the login button. It treats the edited text as the code and reads the
 * phone from etPhone, and both must pass the activity's checks.
 */
package com.xc.mall.ui.mine.activity

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import com.xc.mall.R
import com.xc.xclib.base.SimpleTextWatcher

class BindPhonePhoneWatcher(private val activity: BindPhoneActivity): SimpleTextWatcher() {
    
    override fun afterTextChanged(s: Editable?) {
        if(s != null) {
            val input = s.toString().trim()
            val etPhone = activity.findViewById<EditText>(R.id.etPhone)
            val phone = etPhone.text.toString().trim()
            activity.findViewById<Button>(R.id.btnLogin).isEnabled = activity.phoneValid(phone) && activity.codeValid(input)
        } else {
            // A null Editable disables login, and this watcher never touches the send-code button.
            activity.findViewById<Button>(R.id.btnLogin).isEnabled = false
        }
    }
}
