/*
 * Reads the trimmed phone and code. Only when both pass the activity's checks does it call
 * bindCellPhone with them and the current country code; otherwise the click does nothing.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.EditText
import com.xc.mall.R

class BindPhoneSubmitClickListener(private val activity: BindPhoneActivity): View.OnClickListener {
    
    override fun onClick(v: View?) {
        val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
        val code = activity.findViewById<EditText>(R.id.etCode).text.toString().trim()
        if(activity.phoneValid(phone) && activity.codeValid(code)) {
            activity.presenter.bindCellPhone(phone, code, activity.currentPhCode.code)
        }
    }
}
