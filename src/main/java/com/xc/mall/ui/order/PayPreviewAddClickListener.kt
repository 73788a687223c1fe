/*
 * Each tap calls stepCount with true on the preview activity.
 */
package com.xc.mall.ui.order

import android.view.View

internal class PayPreviewAddClickListener(private val activity: PayPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.stepCount(true)
    }
}
