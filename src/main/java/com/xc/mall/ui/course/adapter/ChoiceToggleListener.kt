/*
 * Click listener for multiple-choice options: each tap flips one option's checked flag and asks
 * the adapter to rebind only that row.
 */
package com.xc.mall.ui.course.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.QuestionItemVo

/**
 * Des: 多选点击效果
 *
 */
internal class ChoiceToggleListener(private val list: List<QuestionItemVo>, private val adapter: OnlineDoHwChoiceAdapter): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Position indexes the list directly, so the list must be the adapter's data in the same
        // order. Tapping the same row twice returns it to its first state.
        list[position].checked = !list[position].checked
        this.adapter.notifyItemChanged(position)
    }
}
