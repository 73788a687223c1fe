/*
 * Click listener of the book list that opens the goods page of the tapped book.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.util.UrlRouter

/**
 * Opens the goods page of a book in the list.
 */
internal class AllEbookItemClickAlt(private val activity: AllEbookActivity) : BaseQuickAdapter.OnItemClickListener {
    /**
     * A null adapter, a missing item or an item that is not a GoodVo opens nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (adapter?.getItem(position) as? GoodVo)?.let { UrlRouter.openGoodsDetail(activity, it.id) }
    }
}
