/*
 * Opens the activity's region-code picker dialog when the bound view is clicked.
 */
package com.xc.mall.ui.login

import android.view.View

/**
 * 选择国家
 */
internal class LoginOptionClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showPhCodeDialog()
    }

}
