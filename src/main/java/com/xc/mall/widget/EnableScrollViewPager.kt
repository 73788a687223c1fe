package com.xc.mall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be turned off; the pages still change in code.
 */
class EnableScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    private var enableSwipe = true

    fun setEnableSwipe(enable: Boolean) {
        enableSwipe = enable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = enableSwipe && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = enableSwipe && super.onTouchEvent(ev)
}
