package com.xc.mall.ui.mine.activity

import com.xc.mall.util.ValueCallback2

/**
 * Stores the received id, which may be null, as the activity's referUid, then runs the callback.
 */
class VipLongCallback(private val activity: MyVipActivity, private val callback: () -> Unit) : ValueCallback2<Long?> {
    override fun accept(l: Long?) {
        activity.referUid = l
        callback()
    }
}
