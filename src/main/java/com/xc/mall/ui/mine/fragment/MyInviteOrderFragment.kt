package com.xc.mall.ui.mine.fragment

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.BaseRefreshLoadFragment
import com.xc.mall.ui.mine.activity.InvitationSearchFilter
import com.xc.mall.ui.mine.adapter.MyInviteOrderAdapter
import com.xc.mall.ui.mine.presenter.MyInviteOrderPresenter

/**
 * 邀请订单记录: the orders of the invited users, listed again for each search of 我的邀请.
 */
class MyInviteOrderFragment : BaseRefreshLoadFragment<MyInviteOrderPresenter, OrderVo, BaseViewHolder, MyInviteOrderAdapter>(), InvitationSearchFilter {
    companion object {
        fun newInstance(): MyInviteOrderFragment {
            return MyInviteOrderFragment()
        }
    }

    override fun initData() {
        presenter = MyInviteOrderPresenter(this)
    }

    override fun createAdapter() {
        adapter = MyInviteOrderAdapter(dataList)
    }

    override fun search(phone: String?, nickName: String?, startDate: String?, endDate: String?) {
        // Without a refresh layout (no view yet) the search is skipped.
        refreshLayout?.let {
            it.isRefreshing = true
            presenter.setSearchParams(phone, nickName, startDate, endDate)
            presenter.refresh()
        }
    }
}
