/*
 * Shows a refreshable, pageable list of SxyVipVo entries that SxyVipPresenter loads, with this
 * activity acting as the presenter's view. Tapping a row opens VipRightDetailActivity for that
 * row's id.
 */
package com.xc.mall.ui.vip.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.SxyVipVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.course.activity.VipRightDetailActivity
import com.xc.mall.ui.vip.adapter.SxyVipAdapter
import com.xc.mall.ui.vip.presenter.SxyVipPresenter
import com.xc.mall.ui.vip.view.SxyVipView

class SxyVipActivity : RefreshLoadActivity<SxyVipPresenter, SxyVipVo, BaseViewHolder, SxyVipAdapter>(), SxyVipView {
    init {
        // Set at construction, before any lifecycle callback runs, so the load-more footer is
        // hidden once paging reaches the end.
        setLoadMoreEndGone(true)
    }

    companion object {
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.let { it.startActivity(Intent(it, SxyVipActivity::class.java)) }
        }
    }

    override fun initAdapter() {
        // The adapter shares dataList, so the click position indexes the same list the adapter
        // shows.
        adapter = SxyVipAdapter(dataList)
        adapter?.setOnItemClickListener { _, _, position ->
            VipRightDetailActivity.start(this, dataList[position].id)
        }
    }

    override fun getCenterTitle(): CharSequence = "加入会员"

    override fun createPresenter() {
        presenter = SxyVipPresenter(this)
    }
}
