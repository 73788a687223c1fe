/*
 * Click handler that opens the VIP screen through AppUtils.requireLogin, using the fragment's
 * context for both calls.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.mine.activity.MyVipActivity
import com.xc.mall.util.AppUtils

/**
 * [我的VIP]点击事件
 */
internal class MyVipClick(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.requireLogin({
            MyVipActivity.start(fragment.context)
        }, fragment.context)
    }
}
