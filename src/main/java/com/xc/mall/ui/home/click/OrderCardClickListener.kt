/*
 * Opens the goods detail for a tapped find-page card by its goodVo.id; the cast assumes every
 * adapter entry is a HomeFindEntity.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.ui.home.adapter.HomeFindEntity
import com.xc.mall.util.UrlRouter

internal class OrderCardClickListener(private val fragment: HomeFindFragment) :
        BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val item = adapter.data[position] as HomeFindEntity
        UrlRouter.openGoodsDetail(fragment.requireContext(), item.goodVo.id)
    }
}
