/*
 * Forwards the given view to the edit screen's showLocDialog as a function.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class ShowLocDialogFunctionC(private val activity: AddressEditActivity) : (View) -> Unit {
    override fun invoke(p1: View) = activity.showLocDialog(p1)
}
