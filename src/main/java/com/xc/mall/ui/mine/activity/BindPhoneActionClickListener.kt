/*
 * Opens the phone country-code dialog whenever the bound view is clicked.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class BindPhoneActionClickListener(private val activity: BindPhoneActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.showPhCodeDialog()
    }
}
