/*
 * Keeps the last search criteria and sends them on every load, along with the current page and
 * page size. The orders of the invited users come back through MyInviteOrderSubscriber.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.OrderApi
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.base.view.PagedDataView

/**
 * 邀请订单记录: pages of the orders of the users the current user invited, filtered by the
 * header's search.
 */
class MyInviteOrderPresenter(val view: PagedDataView<OrderVo>) : RefreshLoadPresenter() {
    /**
     * All four criteria start null and stay null until setSearchParams is called. They are sent to
     * the API exactly as stored.
     */
    private var phone: String? = null
    private var nickname: String? = null
    private var startDate: String? = null
    private var endDate: String? = null

    /**
     * Replaces all four criteria at once, so a null argument clears that criterion. Call it before
     * refresh so that the next loadData uses the new values.
     */
    fun setSearchParams(phone: String?, nickname: String?, startDate: String?, endDate: String?) {
        this.phone = phone
        this.nickname = nickname
        this.startDate = startDate
        this.endDate = endDate
    }

    /**
     * page() and pageSize() come from RefreshLoadPresenter, so each load follows the current
     * paging state.
     */
    override fun loadData() {
        addDisposable(OrderApi.api().getReferOrderList(page(), pageSize(), phone, nickname, startDate, endDate)
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyInviteOrderSubscriber(this)))
    }
}
