/*
 * Click listener of the course list, whose items are HomeFindEntity wrappers around a GoodVo.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.ui.home.adapter.HomeFindEntity
import com.xc.mall.util.UrlRouter

/**
 * Opens the goods page of a course in the list.
 */
internal class AllGoodsItemClickListener(private val activity: AllGoodsActivity) : BaseQuickAdapter.OnItemClickListener {
    /**
     * The goods id comes from the wrapped goodVo; an item of another type, or none at all, opens
     * nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (adapter?.getItem(position) as? HomeFindEntity)?.let { UrlRouter.openGoodsDetail(activity, it.goodVo.id) }
    }
}
