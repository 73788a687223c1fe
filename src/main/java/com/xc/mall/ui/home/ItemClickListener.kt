/*
 * Opens the goods detail for a tapped row whose item is a HomeFindEntity. Any other item, or a
 * null adapter, is ignored.
 */
package com.xc.mall.ui.home

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.ui.home.adapter.HomeFindEntity
import com.xc.mall.util.UrlRouter

/**
 * A good of the list opens its detail.
 */
class ItemClickListener(private val activity: Activity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position) as? HomeFindEntity ?: return
        UrlRouter.openGoodsDetail(activity, item.goodVo.id)
    }
}
