/*
 * Click handler that opens the feedback screen through AppUtils.requireLogin, using the fragment's
 * context for both calls.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.home.FeedBackActivity
import com.xc.mall.util.AppUtils

/**
 * [意见反馈]点击事件
 */
internal class FeedBackClick(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.requireLogin({
            FeedBackActivity.start(fragment.context)
        }, fragment.context)
    }
}
