/*
 * Adapts a Kotlin (View) -> Unit function into a View.OnClickListener, passing every clicked view
 * straight to that function.
 */
package com.xc.mall.ui.course.activity

import android.view.View

/**
 * 点击监听委托
 */
internal class ClickListenerDelegate(private val function: (View) -> Unit):
    View.OnClickListener {

    override fun onClick(view: View) {
        function.invoke(view)
    }
}
