/*
 * Starts live playback only while getLiveStatus reports 0, allowing cellular data first, then
 * playing and showing the player.
 */
package com.xc.mall.ui.live.activity

import android.view.View
import com.xc.mall.util.AppUtils.getLiveStatus

internal class StartLiveClickListener(private val activity: CourseLivingActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any nonzero status, negative or positive, ignores the click.
        if (getLiveStatus(activity.courseLive) != 0) {
            return
        }

        activity.isEnableCellular = true
        activity.runPlayVideo()
        activity.runShowPlayer()
    }
}
