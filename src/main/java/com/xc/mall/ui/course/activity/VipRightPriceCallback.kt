/*
 * Stores the chosen value, null included, as referUid before running the callback, so the callback
 * already sees the new value.
 */
package com.xc.mall.ui.course.activity

import com.xc.mall.util.ValueCallback2

class VipRightPriceCallback(val activity: VipRightDetailActivity, val callback: () -> Unit):
    ValueCallback2<Long?> {

    override fun accept(value: Long?) {
        activity.referUid = value
        callback()
    }
}
