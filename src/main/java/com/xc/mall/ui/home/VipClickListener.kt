package com.xc.mall.ui.home

import android.app.Activity
import android.view.View
import com.xc.mall.ui.mine.activity.MyVipActivity
import com.xc.mall.util.AppUtils

class VipClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The VIP page opens for a logged-in user only; otherwise the login page opens.
        AppUtils.requireLogin({ MyVipActivity.start(activity) }, activity)
    }
}
