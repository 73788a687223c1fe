/*
 * Finishes the sign screen when the dialog closes unless isAuth is true; both false and null
 * finish.
 */
package com.xc.mall.ui.order

import android.content.DialogInterface

internal class SignDismissFinishListener(private val activity: OrderPdfSignActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (activity.isAuth != true) {
            activity.finish()
        }
    }
}
