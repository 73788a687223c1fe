/*
 * Routes both a first selection and a reselection of a tab to the reader's onTabClick, so tapping
 * the current tab acts again.
 */
package com.xc.mall.ui.course.activity

class ReadEBookTabSelectListener(val activity: ReadEBookActivity):
    com.flyco.tablayout.listener.OnTabSelectListener {

    override fun onTabReselect(position: Int) {
        activity.onTabClick(position)
    }

    override fun onTabSelect(position: Int) {
        activity.onTabClick(position)
    }

}
