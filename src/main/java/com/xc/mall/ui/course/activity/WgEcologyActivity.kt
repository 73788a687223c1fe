/*
 * Shows a refreshable, pageable list of goods. The presenter loads the pages and reports back
 * through WgEcologyView, whose callbacks hand the data and errors to the base activity's showData,
 * showApiError and showFailure.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.course.adapter.WgEcologyAdapter
import com.xc.mall.ui.course.presenter.WgEcologyPresenter
import com.xc.mall.ui.course.view.WgEcologyView
import network.api.ApiException
import network.api.ApiMessageException

/**
 * 生态课程: pages of the ecology goods; a tap opens the goods page.
 */
class WgEcologyActivity : RefreshLoadActivity<WgEcologyPresenter, GoodVo, BaseViewHolder, WgEcologyAdapter>(), WgEcologyView {

    companion object {
        /**
         * A null context opens nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, WgEcologyActivity::class.java))
        }
    }

    /**
     * Returns the same list the adapter is built on, typed read-only, not a copy.
     */
    val items: List<GoodVo> get() = dataList

    override fun createPresenter() {
        // The presenter gets this activity as its WgEcologyView.
        presenter = WgEcologyPresenter(this)
    }

    override fun initAdapter() {
        adapter = WgEcologyAdapter(dataList)
        adapter?.setOnItemClickListener(WgEcologyItemClickListener(this))
    }

    override fun getCenterTitle(): CharSequence = "生态课程"

    override fun onDataLoaded(list: List<GoodVo>) = showData(list)

    override fun onServerError(e: ApiException) = showApiError(e)

    override fun onNetworkError(e: ApiMessageException) = showFailure(e)
}
