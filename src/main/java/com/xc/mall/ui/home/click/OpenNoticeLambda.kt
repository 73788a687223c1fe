/*
 * A no-argument callback that starts MainNoticeActivity with the context of the listener's
 * fragment.
 */
package com.xc.mall.ui.home.click

import com.xc.mall.ui.mine.activity.MainNoticeActivity

/**
 * Opens the notice page.
 */
class OpenNoticeLambda(private val owner: LoginGuardClickListener) : Function0<Unit> {
    override fun invoke() {
        openNotice()
    }

    fun openNotice() {
        MainNoticeActivity.start(owner.fragment.context);
    }
}
