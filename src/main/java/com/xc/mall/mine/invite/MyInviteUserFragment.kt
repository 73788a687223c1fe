/*
 * Paged list of invited users. Its header radio group filters the list by type, and the
 * InvitationSearchFilter search adds username, nickname and date-range criteria. createAdapter
 * builds the adapter and adds the header, which stores the filter button and attaches
 * InviteFilterListener. Both search and that listener read filterRadioButton to turn its checked
 * state into type 1 or 0 before asking the presenter to refresh.
 */
package com.xc.mall.mine.invite

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ReferVipVo
import com.xc.mall.ui.base.BaseRefreshLoadFragment
import com.xc.mall.ui.mine.activity.InvitationSearchFilter
import com.xc.mall.ui.mine.adapter.MyInviteUserAdapter
import com.xc.mall.ui.mine.presenter.MyInviteUserPresenter

class MyInviteUserFragment: BaseRefreshLoadFragment<MyInviteUserPresenter, ReferVipVo, BaseViewHolder, MyInviteUserAdapter>() ,InvitationSearchFilter{
    companion object {
        fun newInstance(): MyInviteUserFragment {
            return MyInviteUserFragment()
        }
    }

    /**
     * Assigned in addHeader. While it is still null, type resolves to 0.
     */
    var filterRadioButton: RadioButton? = null
    override fun initData() {
        presenter = MyInviteUserPresenter(this)
    }

    private fun addHeader() {
        // The layout is inflated with a null parent, so the root layout params come from the
        // adapter, not from a container.
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.header_my_invitation_user, null)
        filterRadioButton = view.findViewById<RadioButton>(R.id.rb1)
        view.findViewById<RadioGroup>(R.id.rg)!!.setOnCheckedChangeListener(InviteFilterListener(this))

        adapter?.addHeaderView(view)
    }

    override fun createAdapter() {
        adapter = MyInviteUserAdapter(dataList)
        addHeader()
        // Keeps the header shown together with the empty view when the list has no items.
        adapter?.setHeaderAndEmpty(true)
    }

    override fun search(etUsername: String?, etNickname: String?, startDate: String?, endDate: String?) {
        // The whole search is skipped when refreshLayout is null.
        refreshLayout?.let {
            it.isRefreshing = true

            presenter.setSearchParams(etUsername, etNickname, startDate, endDate, if (filterRadioButton?.isChecked == true) 1 else 0)
            presenter.refresh()
        }
    }
}
