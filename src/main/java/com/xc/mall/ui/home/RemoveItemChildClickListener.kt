package com.xc.mall.ui.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class RemoveItemChildClickListener(private val activity: FeedBackActivity)
    : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Removes the picture at the tapped position, then refreshes so the shown pictures match
        // the list.
        activity.list.removeAt(position)
        activity.modifyDataAndNotify()
    }
}
