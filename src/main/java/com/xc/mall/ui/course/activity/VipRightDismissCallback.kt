/*
 * Callback that dismisses the activity's refer dialog, if one exists, and then runs the stored
 * callback.
 */
package com.xc.mall.ui.course.activity

import com.xc.mall.util.Callback

class VipRightDismissCallback(val activity: VipRightDetailActivity, val callback: () -> Unit):
    Callback {

    override fun call() {
        activity.referDialog?.dismiss()
        callback()
    }
}
