/*
 * Runnable that selects tabIndex on the fragment's tab layout; the fragment's view must exist when
 * it runs, or requireView throws.
 */
package com.xc.mall.ui.home.click

import com.flyco.tablayout.CommonTabLayout
import com.xc.mall.ViewIds

class VipTabSelectRunnable(private val fragment: HomeVipFragment, private val tabIndex: Int) : Runnable {
    override fun run() {
        val v = fragment.requireView()
        val layout = v.findViewById<CommonTabLayout>(ViewIds.tabLayout)
        layout?.setCurrentTab(tabIndex)
    }
}
