/*
 * Any click on the view it is set on opens the register screen's phone-code dialog.
 */
package com.xc.mall.ui.login

internal class PhCodeClickListener(private val activity: RegisterActivity) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        activity.showPhCodeDialog()
    }
}
