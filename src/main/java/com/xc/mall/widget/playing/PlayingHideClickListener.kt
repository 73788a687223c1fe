/*
 * Hides the playing layout on click, but only while layout.vis is true.
 */
package com.xc.mall.widget.playing

import android.view.View

internal class PlayingHideClickListener(private val layout: PlayingLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        if (layout.vis) {
            layout.hide()
        }
    }
}
