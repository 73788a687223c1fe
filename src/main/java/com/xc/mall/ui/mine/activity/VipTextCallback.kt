package com.xc.mall.ui.mine.activity

import com.xc.mall.util.ValueCallback2

/**
 * Forwards the received text unchanged, null included, to the presenter's phone search.
 */
class VipTextCallback(private val activity: MyVipActivity, private val callback: () -> Unit) : ValueCallback2<String?> {
    override fun accept(str: String?) {
        activity.presenter.searchByPhone(str)
    }
}
