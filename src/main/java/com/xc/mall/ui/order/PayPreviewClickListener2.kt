package com.xc.mall.ui.order

import android.view.View

internal class PayPreviewClickListener2(private val activity: PayPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every click calls stepCount with true; the clicked view is not used.
        activity.stepCount(true)
    }
}
