/*
 * Tab entry that carries only a title; both icon getters return 0, so tabs show no icons.
 */
package com.xc.mall.ui.live.activity

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(private val title: String) : CustomTabEntity {
    override fun getTabSelectedIcon(): Int {
        return 0
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return 0
    }
}
