/*
 * Flips a coupon's visible flag when a child view in the choose-coupon list is clicked. It then
 * shows or hides that row's introduction text to match, reading the data list and adapter from the
 * activity through its static accessors.
 */
package com.xc.mall.ui.coupon.activity

import android.view.View
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

internal class ChooseCouponChildClickListener(private val activity: ChooseCouponActivity) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        ChooseCouponActivity.getData(activity)[position].visible = !ChooseCouponActivity.getData(activity)[position].visible
        val recyclerView = ChooseCouponActivity.getAdapter(activity)
        // The data index is position but the view is looked up at position + 1, so data item 0
        // maps to row 1. If the adapter is null, only the flag changes and the view catches up on
        // its next bind.
        recyclerView?.getViewByPosition(position + 1, R.id.tvIntroduction)?.setVisibleByBoolean(ChooseCouponActivity.getData(activity)[position].visible)
    }
}
