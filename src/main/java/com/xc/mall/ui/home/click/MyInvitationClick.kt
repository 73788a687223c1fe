/*
 * Click handler that opens the my-invitation screen through AppUtils.requireLogin, using the
 * fragment's context for both calls.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.mine.activity.MyInvitationActivity
import com.xc.mall.util.AppUtils

/**
 * [我的邀请]点击事件
 */
internal class MyInvitationClick(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.requireLogin({
            MyInvitationActivity.start(fragment.context)
        }, fragment.context)
    }
}
