/*
 * Runs later on the tab layout's queue. It logs the position, moves the tab indicator, then
 * switches the fragment's rows to the type.
 */
package com.xc.mall.ui.home.click

import app.ui.common.LogUtil

internal class TabSelectRunnable(
        private val fragment: HomeOrderFragment,
        private val position: Int,
        private val type: Int) : Runnable {
    override fun run() {
        LogUtil.debug("pos   $position")
        fragment.tabLayout?.setCurrentTab(position)
        fragment.changeTab(type)
    }
}
