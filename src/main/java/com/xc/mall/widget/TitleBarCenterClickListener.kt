/*
 * Passes the clicked view to the title bar's listener, doing nothing when none is set.
 */
package com.xc.mall.widget

import android.view.View

internal class TitleBarCenterClickListener(private val titleBar: TitleBar) : View.OnClickListener {

    override fun onClick(v: View) {
        if (titleBar.listener != null) titleBar.listener!!.onLeftClick(v)
    }
}
