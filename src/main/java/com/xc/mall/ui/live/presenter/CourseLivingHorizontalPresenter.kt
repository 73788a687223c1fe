/*
 * Checks whether the current user can manage a live room by handing the room id and session user
 * to CanManageCallback through combine.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingHorizontalView
import user.session.UserSession
import app.ui.common.combine

class CourseLivingHorizontalPresenter(val view: CourseLivingHorizontalView) : XCPresenter() {

    fun getCanManage(liveId: Long?) {
        combine(
                liveId,
                UserSession.user,
                CanManageCallback(this)
        )
    }
}
