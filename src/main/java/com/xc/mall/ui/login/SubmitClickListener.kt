package com.xc.mall.ui.login

import android.widget.EditText
import com.xc.mall.R

internal class SubmitClickListener(private val activity: RegisterActivity) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        val phone = activity.findViewById<EditText>(R.id.etPhone).text.toString().trim()
        with(activity) {
            // The phone is trimmed first, and sendCode runs only if phoneValid accepts it.
            // Otherwise the click does nothing.
            if (phoneValid(phone))
                presenter.sendCode(phone, currentPhCode.code)
        }
    }
}
