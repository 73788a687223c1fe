/*
 * When the delete dialog is confirmed, removes the entry at the activity's pending delete position
 * and refreshes the list.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.util.ValueCallback2 as ValueCallback

class PayWegooInfoDeleteListener(private val activity: PayWegooInfoActivity) : ValueCallback<View> {
    override fun accept(unused: View) {
        activity.getList().removeAt(activity.getDelPos())
        activity.refreshList()
    }
}
