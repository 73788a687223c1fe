/*
 * Adapter for the used or expired coupons tab; it leaves all row filling to the shared
 * CouponItemBinder, on the item_coupon_invalid_list layout.
 */
package com.xc.mall.ui.coupon.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CouponVo

/**
 * Used or expired coupons, each with its status.
 */
class CouponInvalidListAdapter(data: List<CouponVo>) : BaseQuickAdapter<CouponVo, BaseViewHolder>(R.layout.item_coupon_invalid_list, data) {
    override fun convert(helper: BaseViewHolder, item: CouponVo) {
        CouponItemBinder.bindItem(helper, item)
    }
}
