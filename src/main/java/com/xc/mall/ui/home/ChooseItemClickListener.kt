package com.xc.mall.ui.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.ui.home.adapter.EmptyHeadTag

class ChooseItemClickListener(private val activity: FeedBackActivity)
    : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only position 0 opens the chooser, and only while the list's first entry is the empty
        // head tag. Taps on other items are ignored.
        if (position == 0 && activity.list.size > 0
                && activity.list[0] == EmptyHeadTag.getEmptyHeadTag()) {
            activity.showChooseWithPermissionCheck()
        }
    }
}
