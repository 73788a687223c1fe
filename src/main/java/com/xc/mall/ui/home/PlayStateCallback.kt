/*
 * Maps a boolean play state onto the activity's transport controls: true plays, false pauses, and
 * missing controls do nothing.
 */
package com.xc.mall.ui.home

import com.xc.mall.util.ValueCallback2

class PlayStateCallback(private val activity: VendorHomeActivity): ValueCallback2<Boolean> {
    override fun accept(t: Boolean) {
        t?.let {
            if (it) {
                activity.getTransportControls()?.play()
            } else {
                activity.getTransportControls()?.pause()
            }
        }
    }
}
