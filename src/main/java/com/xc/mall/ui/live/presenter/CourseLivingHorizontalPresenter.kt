package com.xc.mall.ui.live.presenter

import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingHorizontalView
import lib.base.common.session.UserSession
import lib.base.common.util.ViewUtil

class CourseLivingHorizontalPresenter(val view: CourseLivingHorizontalView) : XCPresenter() {

    fun getCanManage(liveId: Long?) {
        // CanManageCallback runs only when liveId and a logged-in user are both non-null.
        // Otherwise nothing happens.
        ViewUtil.safeLet(
                liveId,
                UserSession.getUser(),
                CanManageCallback(this)
        )
    }
}
