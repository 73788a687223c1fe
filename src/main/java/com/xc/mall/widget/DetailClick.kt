package com.xc.mall.widget

import android.view.View

/**
 * Runs the status view's detailAction, if one is set.
 */
internal class DetailClick(private val statusView: LivingStatusView) : View.OnClickListener {
    override fun onClick(v: View) {
        statusView.detailAction?.call()
    }
}
