package com.xc.mall.ui.live.view

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity

/**
 * The old live room: network changes (the Wi-Fi warning) and the once-a-second retry tick.
 */
interface CourseLivingView {
    fun getContext(): Context
    fun onConnectivity(conn: Connectivity)
    fun onTimerRetry(time: Long)

    fun getViewContext() = getContext()
    fun showTodo(t: Connectivity) = onConnectivity(t)
    fun setTime(t: Long) = onTimerRetry(t)
}
