package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.util.AppUtils

class VipButtonClickListener(val fragment: HomeFindFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The VIP page is only reachable through requireLogin, via OpenVipLambda.
        AppUtils.requireLogin(OpenVipLambda(this), fragment.context)
    }
}
