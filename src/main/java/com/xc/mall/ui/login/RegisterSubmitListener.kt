/*
 * Submit handler that reads phone and code from etPhone and etCode and starts registration with
 * the current area code; if either check fails, the click does nothing.
 */
package com.xc.mall.ui.login

import android.view.View
import android.widget.EditText
import app.ui.common.getValue as getTextValue
import com.xc.mall.R

class RegisterSubmitListener(private val activity: RegisterActivity) : View.OnClickListener {

    override fun onClick(v: View)
    {
        val phone = activity.findViewById<EditText>(R.id.etPhone).getTextValue()
        val code = activity.findViewById<EditText>(R.id.etCode).getTextValue()

        if(activity.phoneValid(phone) && activity.codeValid(code))
        {
            activity.presenter.registerPhone(phone, code, activity.currentPhCode.code)
        }
    }
}
