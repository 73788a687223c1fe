package com.xc.mall.ui.mine.activity

import android.text.Editable
import android.widget.Button
import android.widget.EditText
import com.xc.mall.R
import com.xc.xclib.base.SimpleTextWatcher

/**
 * On each change, treats the trimmed text as the code and reads etPhone for the phone. It enables
 * the submit button only when both pass the activity's checks; null text disables it.
 */
class ModifyVerifyPhoneWatcher(private val activity: ModifyPhoneVerifyActivity) : SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable?) {
        if (editable != null) {
            val code = editable.toString().trim()

            val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
            activity.findViewById<Button>(R.id.btnLogin)!!.isEnabled = activity.phoneValid(phone) && activity.codeValid(code)
        } else {
            activity.findViewById<Button>(R.id.btnLogin).isEnabled = false
        }
    }
}
