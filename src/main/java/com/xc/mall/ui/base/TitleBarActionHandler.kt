/*
 * Forwards the title bar's left and right clicks, with the clicked view, to the host's
 * titleLeftClick and titleRightClick.
 */
package com.xc.mall.ui.base

import android.view.View
import com.xc.mall.widget.TitleBar

class TitleBarActionHandler(private val host: BaseXCActivity<*>) : TitleBar.BaseCallAdapter() {

    override fun onRightClick(v: View) {
        host.titleRightClick(v)
    }

    override fun onLeftClick(v: View) {
        host.titleLeftClick(v)
    }
}
