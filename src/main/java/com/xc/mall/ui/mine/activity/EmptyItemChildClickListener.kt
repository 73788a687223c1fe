/*
 * A shared no-op child-click listener for adapters whose row child views need no handling.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

object EmptyItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Child clicks are ignored.
    }
}
