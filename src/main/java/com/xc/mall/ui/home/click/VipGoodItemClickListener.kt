/*
 * Opens goods detail for a tapped VIP good. The id is read from the fragment's dataList, which is
 * the list the adapter was built on, so the position indexes the same items.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.util.UrlRouter

class VipGoodItemClickListener(private val owner: HomeVipFragment) :
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        UrlRouter.openGoodsDetail(owner.activity, owner.dataList[position].id)
    }
}
