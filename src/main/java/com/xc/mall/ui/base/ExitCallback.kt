/*
 * Stops playback through the activity's transport controls when exit is tapped; nothing is sent if
 * no controller is connected.
 */
package com.xc.mall.ui.base

import com.xc.mall.util.Callback

/**
 * 用于点击退出按钮，交给播放控制处理
 */
class ExitCallback(private val activity: BaseMediaActivity<*>) : Callback {
    override fun call() {
        activity.getTransportControls()?.stop()
    }
}
