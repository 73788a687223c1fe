package com.xc.mall.coupon

import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.ui.base.view.PagedDataView

/**
 * Coupon list view
 *
 */
interface CouponListView : PagedDataView<CouponVo> {
    /** The number of coupons in the whole list. */
    fun onCount(count: Long) {}
}
