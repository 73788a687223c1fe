/*
 * On click, sets the order detail activity's jump status to 1, refreshes its presenter and calls
 * showCountdown with 3.
 */
package com.xc.mall.ui.order

import android.view.View

internal class OrderDetailClickListener (private val activity: OrderDetailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        OrderDetailActivity.setJumpStatus(activity, 1)
        OrderDetailActivity.fetchPresenter(activity).refresh()
        activity.showCountdown(3L)
    }
}
