/*
 * Click handler that opens the class schedule screen through AppUtils.requireLogin, passing the
 * fragment's context to both the launcher and the check.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.mine.activity.MyClassScheduleActivity
import com.xc.mall.util.AppUtils

/**
 * [课表]点击事件
 */
internal class MyClassScheduleClick(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.requireLogin({
            MyClassScheduleActivity.start(fragment.context)
        }, fragment.context)
    }
}
