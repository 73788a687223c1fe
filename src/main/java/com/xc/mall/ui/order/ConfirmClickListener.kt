/*
 * Click handler for the order detail screen that sets the activity's jump status to 2 and then
 * shows its poster dialog.
 */
package com.xc.mall.ui.order

import android.view.View

internal class ConfirmClickListener(private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        OrderDetailActivity.setJumpStatus(activity, 2)
        OrderDetailActivity.showPosterDialogFor(activity)
    }
}
