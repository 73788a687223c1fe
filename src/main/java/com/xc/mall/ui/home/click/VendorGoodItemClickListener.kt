/*
 * Opens the goods detail page for a tapped entry, using the id of the goodVo at that position in
 * the fragment's data list; position is not bounds checked.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.xc.mall.ui.home.adapter.HomeFindEntity
import com.xc.mall.util.UrlRouter

class VendorGoodItemClickListener(private val fragment: VendorGoodFragment):OnItemClickListener {
    override fun onItemClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        UrlRouter.openGoodsDetail(fragment.context, fragment.getDataList()[position].goodVo.id)

    }
}
