/*
 * Click handler that opens the coupon list screen through AppUtils.requireLogin, using the
 * fragment's context for both calls.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.coupon.activity.CouponListActivity
import com.xc.mall.util.AppUtils

/**
 * [优惠券]点击事件
 */
internal class CouponListClick(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.requireLogin({
            CouponListActivity.start(fragment.context)
        }, fragment.context)
    }
}
