package com.xc.mall.ui.mine.activity

import android.view.View

class PhoneVerifyActionListener(private val activity: ModifyPhoneVerifyActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Delegates to the activity, which shows the PhCode dialog. The clicked view
        // is not used.
        activity.showPhCodeDialog()
    }
}
