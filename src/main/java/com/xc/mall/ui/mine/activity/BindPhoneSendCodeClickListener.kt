/*
 * Reads the trimmed phone from etPhone and asks the presenter to send a code to it with the
 * currently chosen country code. An invalid number makes the click do nothing.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.EditText
import com.xc.mall.R

class BindPhoneSendCodeClickListener(private val activity: BindPhoneActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
        if(activity.phoneValid(phone)) {
            activity.presenter.sendCode(phone, activity.currentPhCode.code)
        }
    }
}
