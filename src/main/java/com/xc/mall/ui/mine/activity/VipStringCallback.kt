package com.xc.mall.ui.mine.activity

import com.xc.mall.util.ValueCallback2

/**
 * Searches by id through the activity's presenter, turning a null value into an empty string
 * before the call.
 */
class VipStringCallback(private val activity: MyVipActivity, private val callback: () -> Unit) : ValueCallback2<String?> {
    override fun accept(str: String?) {
        activity.presenter.searchById(str ?: "")
    }
}
