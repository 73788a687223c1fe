/*
 * Guards tab switching on the live course page. The pager follows the chosen tab only for tab 1 or
 * while getLiveStatus is 0. Otherwise a toast says whether the live has not started (negative
 * status) or has ended (positive status), and both the tab strip and the pager are forced back to
 * index 1.
 */
package com.xc.mall.ui.live.activity

import app.ui.common.XCToast
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xc.mall.R
import com.xc.mall.util.AppUtils.getLiveStatus
import com.xc.mall.widget.EnableScrollViewPager

class TabSelectListener(private val activity: CourseLivingActivity) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        val status = getLiveStatus(activity.courseLive)
        // For example, status -1 with tab 0 toasts 直播未开始 and returns to tab 1, while tab 1 passes
        // at any status.
        if (position == 1 || status == 0) {
            activity.findViewById<EnableScrollViewPager>(R.id.vpContent).currentItem = position
        } else {
            XCToast.show(
                    activity,
                    if (status < 0) "直播未开始" else "直播已结束"
            )

            // 切回第二页
            activity.findViewById<CommonTabLayout>(R.id.tabLayout).currentTab = 1
            activity.findViewById<EnableScrollViewPager>(R.id.vpContent).currentItem = 1
        }
    }

    override fun onTabReselect(position: Int) {

    }
}
