package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.UserApiProvider
import com.xc.mall.bean.entity.ReferVipVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.PagedDataView

/**
 * 我邀请的用户: pages of the users the current user invited, filtered by the header's search and
 * by type (1 only VIP users, 0 all).
 */
class MyInviteUserPresenter(val view: PagedDataView<ReferVipVo>) : RefreshLoadPresenter() {
    private var phone: String? = null
    private var nickname: String? = null
    private var startDate: String? = null
    private var endDate: String? = null
    private var type = 0

    /**
     * A criterion left out keeps its last value.
     */
    fun setSearchParams(
        phone: String? = this.phone, nickname: String? = this.nickname,
        startDate: String? = this.startDate, endDate: String? = this.endDate, type: Int = this.type
    ) {
        this.phone = phone
        this.nickname = nickname
        this.startDate = startDate
        this.endDate = endDate
        this.type = type
    }

    override fun loadData() {
        addDisposable(UserApiProvider.api().referUsers(page(), pageSize(), phone, nickname, startDate, endDate, type)
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyInviteUserSubscriber(this)))
    }
}
