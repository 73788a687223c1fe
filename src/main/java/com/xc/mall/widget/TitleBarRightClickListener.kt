/*
 * Sends the click to the title bar listener's onRightClick; with no listener set, nothing happens.
 */
package com.xc.mall.widget

import android.view.View

internal class TitleBarRightClickListener(private val titleBar: TitleBar) : View.OnClickListener {

    override fun onClick(v: View) {
        if (titleBar.listener != null) titleBar.listener!!.onRightClick(v)
    }
}
