/*
 * Forwards every click to the owning fragment's changeTab; the clicked view is ignored.
 */
package com.xc.mall.course.click

import android.view.View

/** 点击后交给所属页面处理 */
internal class ActionClickListener(private val owner: OnlineHwFragment) : View.OnClickListener {
    override fun onClick(v: View?) { owner.changeTab() }
}
