package com.xc.mall.ui.home

import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.a.b_2
import com.xc.mall.ViewIds

class HomeTabSelectListener(private val activity: HomeActivity) : b_2 {
    override fun a(position: Int) {

    }

    override fun b(position: Int) {
        // An intercepted tab leaves the pager and curTab unchanged. Otherwise the pager follows
        // the tapped tab.
        if (!activity.tabIntercept(position)) {
            val vpContent = activity.findViewById<ViewPager>(ViewIds.vpContent)
            vpContent.setCurrentItem(position)
            activity.curTab = position
        }
    }
}
