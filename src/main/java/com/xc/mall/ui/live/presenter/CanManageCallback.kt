package com.xc.mall.ui.live.presenter

import com.xc.xclib.bean.entity.BaseUser

/** An admin may manage the live room. */
class CanManageCallback(private val presenter: CourseLivingHorizontalPresenter) : (Long, BaseUser) -> Unit {
    override fun invoke(liveId: Long, user: BaseUser) {
        presenter.view.onCanManage(user.isAdmin)
    }
}
