/*
 * Sends taps on an item's child views to the managing activity, chosen by view id. Ids not listed
 * are ignored.
 */
package com.xc.mall.ui.order

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo

internal class ApplyAtyItemChildClickListener(private val activity: ApplyAtyManageActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val applyAtyManageVo = activity.getList()[position] as AtyFormVo?
        when (view.id) {
            // Confirm and delete both go through confirmAndAction and differ only by the action
            // code, 2 or 1.
            R.id.tvConfirm -> activity.confirmAndAction(2, applyAtyManageVo!!.id, position)
            R.id.tvCode -> OrderCodeActivity.start(activity, applyAtyManageVo!!)
            R.id.tvEdit -> {
                AtyOrderApplyActivity.start(activity, null, applyAtyManageVo!!.id, null, false)
                // The activity is marked as editing after the form for this entry's id is
                // launched.
                activity.setEditing(true)
            }
            R.id.tvDel -> activity.confirmAndAction(1, applyAtyManageVo!!.id, position)
            else -> {
            }
        }
    }
}
