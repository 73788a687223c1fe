/*
 * Value callback that passes each received string, null included, straight to the presenter's
 * searchByPhone.
 */
package com.xc.mall.ui.course.activity

import com.xc.mall.util.ValueCallback2

class VipRightNameCallback(val activity: VipRightDetailActivity, val callback: () -> Unit):
    ValueCallback2<String?> {

    override fun accept(s: String?) {
        activity.presenter.searchByPhone(s)
    }
}
