package com.xc.mall.ui.mine.activity

import android.view.View

class PhoneVerifyGetCodeListener(private val activity: ModifyPhoneVerifyActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // With no merchant info, the presenter sends a code. Otherwise the merchant is shown, with
        // the flag set to true.
        if (ModifyPhoneVerifyActivity.getMerchantVo(activity) == null) {
            activity.getPresenter().sendVerifyCode(true)
        } else activity.showMerchant(true, ModifyPhoneVerifyActivity.getMerchantVo(activity))
    }
}
