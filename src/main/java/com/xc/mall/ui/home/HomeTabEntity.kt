package com.xc.mall.ui.home

import com.flyco.tablayout.a.a_2

class HomeTabEntity(private val index: Int, private val title: String,
                    private val activity: HomeActivity,
                    private val list: ArrayList<*>) : a_2 {
    /**
     * index must be valid in both selectedIcons and unSelectedIcons. Both are read on every call,
     * never cached.
     */
    override fun a(): Int {
        return activity.selectedIcons[index]
    }

    override fun b(): String {
        return title
    }

    override fun c(): Int {
        return activity.unSelectedIcons[index]
    }
}
