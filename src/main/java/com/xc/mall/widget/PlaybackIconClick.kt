package com.xc.mall.widget

import android.view.View

/**
 * Runs the status view's playbackAction, if one is set.
 */
internal class PlaybackIconClick(private val statusView: LivingStatusView) : View.OnClickListener {
    override fun onClick(v: View) {
        statusView.playbackAction?.call()
    }
}
