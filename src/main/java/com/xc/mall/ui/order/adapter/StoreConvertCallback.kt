/*
 * The store adapter calls this once per row: it sets the store's name, then marks the row whose id
 * equals the adapter's checked id.
 */
package com.xc.mall.ui.order.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodStoreInfo

/**
 * Binds a store's name and marks the checked one.
 */
internal class StoreConvertCallback(private val adapter: OrderChooseStoreAdapter) : (BaseViewHolder, GoodStoreInfo) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodStoreInfo) {
        adapter.setName(helper, item)
        // This is worked out on every bind, so a reused row loses an old mark when its id no
        // longer matches.
        helper.getView<TextView>(R.id.tvName).isSelected = item.id == adapter.getCheckId()
    }
}
