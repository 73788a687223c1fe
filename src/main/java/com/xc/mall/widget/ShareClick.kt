package com.xc.mall.widget

import android.view.View

/**
 * Runs the status view's shareAction, if one is set.
 */
internal class ShareClick(private val statusView: LivingStatusView) : View.OnClickListener {
    override fun onClick(v: View) {
        statusView.shareAction?.call()
    }
}
