/*
 * Handles a tap on a coupon row by finishing the choose-coupon screen with that coupon's id. The
 * id is read from the activity's data at the tapped position.
 */
package com.xc.mall.ui.coupon.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class CouponItemClickListener(private val activity: ChooseCouponActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        ChooseCouponActivity.setResultAndFinish(activity, ChooseCouponActivity.getData(activity)[position].id)
    }
}
