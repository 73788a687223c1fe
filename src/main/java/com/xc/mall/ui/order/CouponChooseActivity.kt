package com.xc.mall.ui.order

import com.xc.mall.bean.entity.CouponListVo
import com.xc.mall.ui.coupon.activity.ChooseCouponActivity

/**
 * Opens the coupon chooser (ChooseCouponActivity) for a buy preview; it loads the coupons that fit
 * the product itself, and the chosen one comes back under request code 10099.
 */
object CouponChooseActivity {
    fun launch(activity: PayPreviewActivity, coupons: CouponListVo?, couponId: Long?) {
        activity.startActivityForResult(ChooseCouponActivity.createIntent(activity, activity.idOf(), activity.pidOf(), couponId), 10099)
    }
}
