/*
 * Starts RegisterActivity from the login screen when clicked.
 */
package com.xc.mall.ui.login

import android.view.View

/**
 * 注册
 */
internal class RegisterClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        RegisterActivity.start(activity)
    }

}
