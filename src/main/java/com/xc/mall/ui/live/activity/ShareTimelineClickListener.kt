/*
 * Sets share scene 2 with isEnabled true and then shares; when playerState is null, only the share
 * runs.
 */
package com.xc.mall.ui.live.activity

import android.view.View

internal class ShareTimelineClickListener(private val activity: LivingTodoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.playerState?.scene = 2
        activity.playerState?.isEnabled = true
        activity.shareWx()
    }
}
