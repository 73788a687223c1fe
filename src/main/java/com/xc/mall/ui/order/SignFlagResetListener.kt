/*
 * On dismiss, shows the retry state only when isAuth is exactly false; a null isAuth counts as not
 * false.
 */
package com.xc.mall.ui.order

import android.content.DialogInterface

internal class SignFlagResetListener(private val activity: OrderPdfSignActivity) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        activity.showRetryOf(activity.isAuth == false)
    }
}
