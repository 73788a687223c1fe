/*
 * Opens GoodDetailActivity's comment dialog for the clicked row's comment, but only through
 * AppUtils.requireLogin.
 */
package com.xc.mall.ui.course.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.util.AppUtils

class ChildClickListener(private val activity: GoodDetailActivity) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any,BaseViewHolder>, view: View, position: Int) {
        AppUtils.requireLogin({
            val list = GoodDetailActivity.getCommentList(activity)
            // If the list is null, comment is null and that null is passed on to the dialog.
            val comment = list?.get(position)
            GoodDetailActivity.showCommentDialogStatic(activity, comment)
        },activity)
    }
}
