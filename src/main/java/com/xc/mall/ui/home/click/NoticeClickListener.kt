/*
 * On click, opens the notice screen through the login requirement check, using the owner's
 * activity.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.mine.activity.MainNoticeActivity
import com.xc.mall.util.AppUtils

class NoticeClickListener(private val owner: HomeFindFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        AppUtils.requireLogin({ MainNoticeActivity.start(owner.activity) }, owner.activity)
    }
}
