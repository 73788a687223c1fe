/*
 * No-argument callback that starts MyVipActivity from the listener's fragment context;
 * VipButtonClickListener hands it to AppUtils.requireLogin.
 */
package com.xc.mall.ui.home.click

import com.xc.mall.ui.mine.activity.MyVipActivity

class OpenVipLambda(private val listener: VipButtonClickListener) : Function0<Unit> {
    override fun invoke() {
        openVipPage()
    }

    fun openVipPage() {
        MyVipActivity.start(listener.fragment.context)
    }
}
