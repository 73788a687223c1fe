/*
 * Switches the ViewPager to the selected tab's index; reselecting the current tab does nothing.
 */
package com.xc.mall.ui.home

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener

class ContentTabSelectListener(private val pager: ViewPager) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        pager.currentItem = position
    }

    override fun onTabReselect(position: Int) {

    }
}
