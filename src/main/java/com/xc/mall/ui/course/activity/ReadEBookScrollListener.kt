/*
 * Calls the reader's animHide as soon as the user starts dragging the list, but only while isShow
 * is true. Idle and settling states change nothing.
 */
package com.xc.mall.ui.course.activity

import androidx.recyclerview.widget.RecyclerView

class ReadEBookScrollListener(val activity: ReadEBookActivity):
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && activity.isShow) {
            activity.animHide()
        }
    }
}
