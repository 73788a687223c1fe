/*
 * Shows a refreshable, pageable list of goods of one type. The type travels in the start intent
 * and WgProductView exposes it. The presenter's pages and errors come back through the view
 * callbacks to the base activity's showData, showApiError and showFailure.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.course.adapter.WgProductAdapter
import com.xc.mall.ui.course.presenter.WgProductPresenter
import com.xc.mall.ui.course.view.WgProductView
import network.api.ApiException
import network.api.ApiMessageException

/**
 * Pages of the product goods of one type; a tap opens the goods page.
 */
class WgProductActivity : RefreshLoadActivity<WgProductPresenter, GoodVo, BaseViewHolder, WgProductAdapter>(), WgProductView {

    companion object {
        fun start(context: Context?, type: Int) {
            // The type goes under the same extra key that type reads; a null context opens
            // nothing.
            context?.startActivity(Intent(context, WgProductActivity::class.java).putExtra("param_common_data", type))
        }
    }

    /**
     * Read from the intent on each access; an intent without the extra gives 0.
     */
    override val type: Int get() = intent.getIntExtra("param_common_data", 0)

    val items: List<GoodVo> get() = dataList

    override fun createPresenter() {
        presenter = WgProductPresenter(this)
    }

    override fun initAdapter() {
        adapter = WgProductAdapter(dataList)
        adapter?.setOnItemClickListener(WgProductItemClickListener(this))
    }

    override fun getCenterTitle(): CharSequence = "产品"

    override fun onDataLoaded(list: List<GoodVo>) = showData(list)

    override fun onServerError(e: ApiException) = showApiError(e)

    override fun onNetworkError(e: ApiMessageException) = showFailure(e)
}
