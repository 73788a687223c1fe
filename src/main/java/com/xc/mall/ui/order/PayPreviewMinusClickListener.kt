/*
 * Passes false to PayPreviewActivity.stepCount on every click; the step itself is computed there.
 */
package com.xc.mall.ui.order

import android.view.View

internal class PayPreviewMinusClickListener(private val activity: PayPreviewActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.stepCount(false)
    }
}
