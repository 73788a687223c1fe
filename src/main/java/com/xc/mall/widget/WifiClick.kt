package com.xc.mall.widget

import android.view.View

/**
 * Runs the status view's wifiAction, if one is set.
 */
internal class WifiClick(private val statusView: LivingStatusView) : View.OnClickListener {
    override fun onClick(v: View) {
        statusView.wifiAction?.call()
    }
}
