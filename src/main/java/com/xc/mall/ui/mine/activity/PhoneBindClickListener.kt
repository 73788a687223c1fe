/*
 * Opens phone binding when the session user or its phone is missing or blank, and phone change
 * verification otherwise.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import user.session.UserSession

class PhoneBindClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val phone = UserSession.user?.phone
        if (phone == null || phone.isBlank())
            BindPhoneActivity.start(activity)
        else ModifyPhoneVerifyActivity.start(activity)
    }
}
