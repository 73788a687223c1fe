/*
 * Click handler that opens the invite-friend screen through AppUtils.requireLogin, using the
 * fragment's context for both calls.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.mine.activity.InviteFriendActivity
import com.xc.mall.util.AppUtils

/**
 * [邀请好友]点击事件
 */
internal class InviteFriendClick(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.requireLogin({
            InviteFriendActivity.start(fragment.context)
        }, fragment.context)
    }
}
