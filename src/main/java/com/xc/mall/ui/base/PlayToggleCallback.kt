/*
 * Turns the playing layout's play toggle into transport commands: true plays, false pauses and
 * null does nothing. No command is sent while the activity has no connected controller.
 */
package com.xc.mall.ui.base

import com.xc.mall.util.ValueCallback2

/**
 * 播放状态变换回调
 */
class PlayToggleCallback(private val activity: BaseMediaActivity<*>) : ValueCallback2<Boolean> {
    override fun accept(play: Boolean?) {
        if (null != play) {
            if (play) {
                activity.getTransportControls()?.play()
            } else {
                activity.getTransportControls()?.pause()
            }
        }
    }
}
