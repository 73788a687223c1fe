/*
 * Handles a result from the promo dialog. A non-null result dismisses the dialog read from the
 * shared holder, then passes the text to the activity's showToast, which routes it through
 * UrlRouter. A null result leaves the dialog open.
 */
package com.xc.mall.ui.base

import com.xc.mall.ui.dialog.AdDialog
import com.xc.mall.util.ValueCallback2
import kotlin.jvm.internal.Ref

/**
 * 活动弹窗结果回调：关闭弹窗，并把返回的内容交给界面处理。
 */
class PromoDialogResultCallback(
    private val dialogRef: Ref.ObjectRef<AdDialog?>,
    private val activity: BaseXCActivity<*>
) : ValueCallback2<String> {
    override fun accept(result: String?) {
        if (result != null) {
            dialogRef.element?.dismiss()
            activity.showToast(result)
        }
    }
}
