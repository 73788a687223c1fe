/*
 * Tells the activity that the promo dialog closed by calling onDialogDismissed, which does nothing
 * unless a subclass overrides it.
 */
package com.xc.mall.ui.base

import com.xc.mall.util.Callback

/**
 * 活动弹窗关闭事件回调
 */
class PromoDialogDismissCallback(private val activity: BaseXCActivity<*>) : Callback {
    override fun call() {
        activity.onDialogDismissed()
    }

}
