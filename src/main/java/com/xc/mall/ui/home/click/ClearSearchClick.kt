/*
 * Click handler that empties the fragment's phone input and then runs the supplied callback.
 */
package com.xc.mall.ui.home.click

import android.view.View

/**
 * [清空搜索]点击事件
 */
internal class ClearSearchClick(
    private val fragment: HomeMineFragment,
    private val callback: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.etPhone?.setText("")
        callback()
    }
}
