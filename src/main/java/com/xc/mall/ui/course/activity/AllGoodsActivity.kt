/*
 * Shows a paged list titled "全部" on top of the RefreshLoadActivity base. AllGoodsPresenter is
 * created with this activity, and HomeFindAdapter renders the base class's dataList. Item clicks
 * go to AllGoodsItemClickListener.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.course.presenter.AllGoodsPresenter
import com.xc.mall.ui.home.adapter.HomeFindAdapter
import com.xc.mall.ui.home.adapter.HomeFindEntity

class AllGoodsActivity : RefreshLoadActivity<AllGoodsPresenter, HomeFindEntity, BaseViewHolder, HomeFindAdapter>() {

    override fun getCenterTitle(): String = "全部"

    override fun createPresenter() {
        presenter = AllGoodsPresenter(this)
    }

    override fun initAdapter() {
        adapter = HomeFindAdapter(dataList)
        adapter?.setOnItemClickListener(AllGoodsItemClickListener(this))
    }

    companion object {

        /**
         * Does nothing when context is null, and the intent carries no extras.
         */
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, AllGoodsActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
