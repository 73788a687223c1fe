/*
 * On click, reads and trims the phone field. Only if the activity accepts the number as valid does
 * it ask the presenter to send a code with the selected PhCode value.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.EditText
import com.xc.mall.ViewIds

class PhoneVerifyRequestCodeListener(private val activity: ModifyPhoneVerifyActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val strPhone = activity.findViewById<EditText>(ViewIds.etPhone).text.toString().trim()
        if (activity.phoneValid(strPhone)) {
            activity.presenter.sendCode(
                strPhone, activity.currentPhCode.code)
        }
    }
}
