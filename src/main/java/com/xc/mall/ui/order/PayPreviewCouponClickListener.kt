/*
 * Opens coupon selection for a result under request code 10099, passing the activity's id, pid and
 * current coupon id.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.ui.coupon.activity.ChooseCouponActivity

internal class PayPreviewCouponClickListener(private val activity: PayPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivityForResult(ChooseCouponActivity.start(activity, activity.idOf(), activity.pidOf(), activity.couponIdOf()), 10099)
    }
}
