package com.xc.mall.ui.home

import android.app.Activity
import android.view.View
import com.xc.mall.ui.mine.activity.MainNoticeActivity
import com.xc.mall.util.AppUtils

class NoticeClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The notices open for a logged-in user only; otherwise the login page opens.
        AppUtils.requireLogin({ MainNoticeActivity.start(activity) }, activity)
    }
}
