package com.xc.mall.ui.course.activity

class TabEntity(private val index: Int,
                private val title: String,
                private val selectedIcons: ArrayList<*>,
                private val unselectedIcons: ArrayList<*>):
    com.flyco.tablayout.a.a_2 {

    override fun a(): Int {
        // index must be a valid position in unselectedIcons that holds an Int, or the lookup or
        // cast throws.
        return unselectedIcons[index] as Int
    }


    override fun b(): String {
        return title
    }


    override fun c(): Int {
        return unselectedIcons[index] as Int
    }
}
