/*
 * A tapped tab moves the pager to the same page; with no pager, nothing moves.
 */
package com.xc.mall.ui.home

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xc.mall.R

class VendorTabSelectListener(private val activity: HomeVendorActivity) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        activity.findViewById<ViewPager>(R.id.vpContent)?.currentItem = position
    }

    /**
     * Tapping the current tab again does nothing.
     */
    override fun onTabReselect(position: Int) {
    }
}
