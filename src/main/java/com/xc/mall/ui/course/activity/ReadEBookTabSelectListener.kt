package com.xc.mall.ui.course.activity

class ReadEBookTabSelectListener(val activity: ReadEBookActivity):
    com.flyco.tablayout.a.b_2 {

    /**
     * Both callbacks call onTabClick with the same position, so they behave alike.
     */
    override fun a(position: Int) {
        activity.onTabClick(position)
    }

    override fun b(position: Int) {
        activity.onTabClick(position)
    }

}
