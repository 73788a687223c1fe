/*
 * Empties the phone and code fields of a ModifyPhoneVerifyActivity, then returns focus to the
 * phone field for fresh input.
 */
package com.xc.mall.ui.mine.activity

import android.widget.EditText
import com.xc.mall.R
import com.xc.mall.util.Callback

class ResetInputsCallback(private val activity: ModifyPhoneVerifyActivity) : Callback {

    override fun call() {
        activity.findViewById<EditText>(R.id.etPhone).setText("")
        activity.findViewById<EditText>(R.id.etCode).setText("")
        activity.findViewById<EditText>(R.id.etPhone).requestFocus()
    }
    
}
