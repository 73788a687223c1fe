package com.xc.mall.ui.home

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.a.b_2

class ContentTabSelectListener(private val pager: ViewPager) : b_2 {
    /**
     * Selecting a tab moves the pager to the same index.
     */
    override fun b(position: Int) {
        pager.currentItem = position
    }

    /**
     * This callback is left empty.
     */
    override fun a(position: Int) {

    }
}
