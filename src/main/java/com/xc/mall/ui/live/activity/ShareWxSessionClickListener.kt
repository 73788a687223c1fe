/*
 * Sets share scene 1 with isEnabled true and then shares, the same path sharePosClick takes for
 * type 1.
 */
package com.xc.mall.ui.live.activity

import android.view.View

internal class ShareWxSessionClickListener(private val activity: LivingTodoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.playerState?.scene = 1
        activity.playerState?.isEnabled = true
        activity.shareWx()
    }
}
