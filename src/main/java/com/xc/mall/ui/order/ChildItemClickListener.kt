package com.xc.mall.ui.order

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R

/**
 * The sign-in code of a form opens its QR code for the check-in.
 */
internal class ChildItemClickListener(private val activity: MyAtyForm4IdActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.tvSignCode) {
            OrderCodeActivity.start(activity, activity.getListData()[position])
        }
    }
}
