/*
 * Adapter for usable coupons that keeps the id of one chosen coupon; every row is bound by a
 * single CouponSelectBinder that is given this adapter.
 */
package com.xc.mall.ui.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CouponVo

/**
 * Usable coupons; selectId marks the chosen one (-1: none).
 */
class CouponListAdapter(data: List<CouponVo>) : BaseQuickAdapter<CouponVo, BaseViewHolder>(R.layout.item_coupon_list, data) {
    /**
     * Setting it, directly or through setSelectedCouponId, does not redraw any row; the caller
     * must notify the adapter to show the change.
     */
    var selectId: Long = -1
    /**
     * Built once per adapter and reused for every row.
     */
    private val binder = CouponSelectBinder(this)

    fun setSelectedCouponId(couponId: Long) {
        selectId = couponId
    }

    override fun convert(helper: BaseViewHolder, item: CouponVo) {
        binder.bindItem(helper, item)
    }
}
