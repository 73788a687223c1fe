package com.xc.mall.ui.mine.activity

import android.view.View

class PhoneVerifyGetCodeListener(private val activity: ModifyPhoneVerifyActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // With no merchant info, the presenter loads it. Otherwise the merchant is shown, with
        // the flag set to true.
        if (activity.merchantVo == null) {
            activity.presenter.loadMerchant(true)
        } else activity.showMerchant(true, activity.merchantVo)
    }
}
