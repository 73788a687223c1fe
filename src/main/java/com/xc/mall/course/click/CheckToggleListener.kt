/*
 * Multi-choice taps: each tap flips only the tapped option's checked flag, so any number of
 * options can be checked.
 */
package com.xc.mall.course.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.QuestionItemVo

/** 多选反选 */
internal class CheckToggleListener(private val items: List<QuestionItemVo>) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
        items[position].checked = !items[position].checked
        // The whole list is redrawn so the flipped option's row shows its new state.
        adapter.notifyDataSetChanged()
    }
}
