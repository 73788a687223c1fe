package com.xc.mall.coupon

import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.ui.base.view.PagedDataView

/**
 * 卡劵处理接口
 *
 */

interface CouponActionView : PagedDataView<CouponVo> {

    //delete coupon

    fun deleteCoupon(couponId: Long)

}
