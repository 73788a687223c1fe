/*
 * Flips a coupon's visible flag when a child view in the invalid-coupon list is clicked. It then
 * shows or hides that row's introduction text, going through CouponInvalidListActivity's static
 * accessors.
 */
package com.xc.mall.ui.coupon.activity

import android.view.View
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

internal class InvalidCouponChildClickListener(private val activity: CouponInvalidListActivity) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        CouponInvalidListActivity.getData(activity)[position].visible = !CouponInvalidListActivity.getData(activity)[position].visible
        // Unlike the choose-coupon listener, the view is looked up at the same position as the
        // data index, with no +1 offset.
        CouponInvalidListActivity.getAdapter(activity)?.getViewByPosition(position, R.id.tvIntroduction)?.setVisibleByBoolean(CouponInvalidListActivity.getData(activity)[position].visible)
    }
}
