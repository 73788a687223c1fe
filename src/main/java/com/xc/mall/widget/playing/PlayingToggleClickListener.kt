/*
 * While layout.vis is true, flips between play and pause, then reports the resulting playing state
 * to playAction if one is set.
 */
package com.xc.mall.widget.playing

import android.view.View

/**
 * 点击播放按钮
 */
internal class PlayingToggleClickListener(private val layout: PlayingLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        if (layout.vis) {
            if (layout.playing) {
                layout.pause()
            } else {
                layout.play()
            }
            if (layout.playAction != null) layout.playAction!!.accept(layout.playing)
        }
    }
}
