/*
 * Toggles on any item tap, ignoring the position: when isShow is true it calls animHide, and
 * otherwise it calls animShow.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ReadEBookItemClickListener(val activity: ReadEBookActivity):
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (activity.isShow) {
            activity.animHide()
        } else {
            activity.animShow()
        }
    }
}
