/*
 * Action that opens MainNoticeActivity from the activity held by the given HomeMoreClickListener.
 */
package com.xc.mall.ui.home

import com.xc.mall.ui.mine.activity.MainNoticeActivity

internal class NoticeOpenAction(private val homeMore: HomeMoreClickListener) : () -> Unit {

    override fun invoke() {
        MainNoticeActivity.start(homeMore.activity)
    }
}
