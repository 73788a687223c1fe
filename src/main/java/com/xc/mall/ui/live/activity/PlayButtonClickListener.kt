/*
 * Toggles the live player between the window and full-screen layouts on click, but refuses to go
 * full screen while playback is idle or ended.
 */
package com.xc.mall.ui.live.activity

import android.view.View
import com.google.android.exoplayer2.Player

internal class PlayButtonClickListener(private val activity: CourseLivingActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isFullScreenOf()) {
            activity.runFull2Window()
        } else {
            // The IDLE and ENDED states keep the window layout; BUFFERING and READY pass through
            // to full screen.
            if (activity.livePlayer.playbackState in arrayOf(
                    Player.STATE_IDLE, Player.STATE_ENDED
                )
            ) {
                return
            }

            activity.runWindow2Full()
        }
    }
}
