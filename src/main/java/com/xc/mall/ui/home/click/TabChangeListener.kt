/*
 * Forwards a tab selection to the order fragment, turning the position into a type through types;
 * reselection does nothing.
 */
package com.xc.mall.ui.home.click

import com.flyco.tablayout.listener.OnTabSelectListener

internal class TabChangeListener(private val fragment: HomeOrderFragment) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        fragment.changeTab(fragment.types[position])
    }

    override fun onTabReselect(position: Int) {
    }
}
