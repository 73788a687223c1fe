/*
 * Supplies one home tab's title and its selected and unselected icons, looked up by index in the
 * activity's icon arrays. The index must lie within both arrays.
 */
package com.xc.mall.ui.home

import com.flyco.tablayout.listener.CustomTabEntity

class HomeTabEntity(private val index: Int, private val title: String,
                    private val activity: HomeActivity) : CustomTabEntity {
    override fun getTabSelectedIcon(): Int {
        return activity.getSelectedIcons()[index]
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return activity.getUnSelectedIcons()[index]
    }
}
