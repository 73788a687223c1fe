/*
 * Passes each received string to the presenter's searchById, turning null into an empty string
 * first.
 */
package com.xc.mall.ui.course.activity

import com.xc.mall.util.ValueCallback2

class VipRightPhoneCallback(val activity: VipRightDetailActivity, val callback: () -> Unit):
    ValueCallback2<String?> {

    override fun accept(s: String?) {
        activity.presenter.searchById(s ?: "")
    }
}
