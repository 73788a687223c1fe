/*
 * Calls i2Fresh() on the home activity when the dialog is dismissed.
 */
package com.xc.mall.ui.home

import android.content.DialogInterface

class HomeDismissListener(private val activity: HomeActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.i2Fresh()
    }
}
