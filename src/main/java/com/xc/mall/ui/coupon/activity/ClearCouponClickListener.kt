/*
 * Clears the coupon choice: a click finishes the choose-coupon screen by passing -1 to
 * setResultAndFinish.
 */
package com.xc.mall.ui.coupon.activity

import android.view.View

internal class ClearCouponClickListener(private val activity: ChooseCouponActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        ChooseCouponActivity.setResultAndFinish(activity, -1)
    }
}
