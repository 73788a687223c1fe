/*
 * Makes the VIP list single-select. A click marks only the tapped item as selected, then updates
 * the check boxes of the rows currently on screen to match the model.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.VipRightItem

internal class VipItemClickListener constructor(private val layoutManager: LinearLayoutManager
, private val recycler: RecyclerView
, private val activity: MyVipActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

        // Every item is rewritten: for a click at 2, item 2 becomes selected and all the others
        // are cleared.
        activity.vipItems.forEachIndexed { index, item ->
            item.isSelected = position == index
        }

        // 同步当前可见条目的勾选状态
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Only visible rows are touched, because getViewByPosition can only find views for rows
        // that are laid out; rows off screen keep their model state alone.
        for (index in first..last) {
            val cbView: View? = activity.rightDialogAdapter?.getViewByPosition(recycler, index, R.id.cb)
            // Rows with no CheckBox under R.id.cb are skipped.
            if (cbView != null && cbView is CheckBox) {
                cbView.isChecked = activity.vipItems[index].isSelected
            }
        }
    }
}
