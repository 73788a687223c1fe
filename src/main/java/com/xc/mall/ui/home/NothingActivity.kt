/*
 * A refresh-load page used as a placeholder. Its empty state tells the user to update and turns
 * the empty view's button into a back button. The list adapter's convert writes nothing into its
 * rows.
 */
package com.xc.mall.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.ui.base.BaseRefreshLoadActivity
import com.xc.mall.ui.home.presenter.NothingPresenter
import com.xc.mall.ui.home.view.NothingView

/**
 * Opened for a link this version can't handle: an empty page whose button closes it.
 */
class NothingActivity : BaseRefreshLoadActivity<NothingPresenter, String, BaseViewHolder, BaseQuickAdapter<String, BaseViewHolder>>(), NothingView {

    companion object {
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, NothingActivity::class.java))
        }
    }

    override fun initView() {
        presenter = NothingPresenter(this)
    }

    override fun createAdapter() {
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, dataList) {
            override fun convert(helper: BaseViewHolder, item: String) {
            }
        }
    }

    override fun getCenterTitle(): CharSequence = "提示"

    override fun getEmptyText(): CharSequence = "当前版本暂不支持，请更新到最新版本"

    /**
     * The button comes from the base class's empty view; when it is null, all three settings are
     * skipped.
     */
    override fun onEmptyButtonBound(button: Button?) {
        button?.text = "返回"
        button?.visibility = View.VISIBLE
        button?.setOnClickListener(FinishClickListener(this))
    }
}
