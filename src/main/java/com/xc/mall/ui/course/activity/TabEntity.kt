package com.xc.mall.ui.course.activity

/**
 * Supplies a tab's title and icon resource ids to FlycoTabLayout. The icon is read from
 * unselectedIcons at index and cast to Int. A non-Int element throws ClassCastException, and an
 * index of 2 needs at least 3 entries.
 */
class TabEntity(private val index: Int,
                private val title: String,
                private val selectedIcons: ArrayList<*>,
                private val unselectedIcons: ArrayList<*>):
    com.flyco.tablayout.listener.CustomTabEntity {

    override fun getTabSelectedIcon(): Int {
        return unselectedIcons[index] as Int
    }


    override fun getTabTitle(): String {
        return title
    }


    override fun getTabUnselectedIcon(): Int {
        return unselectedIcons[index] as Int
    }
}
