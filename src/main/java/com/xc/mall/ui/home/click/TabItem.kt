/*
 * Supplies a text-only tab entry for CommonTabLayout, returning the given title and 0 for both the
 * selected and unselected icons.
 */
package com.xc.mall.ui.home.click

import com.flyco.tablayout.listener.CustomTabEntity

internal class TabItem(private val title: String) : CustomTabEntity {
    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return 0
    }

    override fun getTabUnselectedIcon(): Int {
        return 0
    }

}
