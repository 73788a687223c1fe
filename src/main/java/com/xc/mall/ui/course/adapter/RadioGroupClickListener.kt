/*
 * Gives a list of radio-style options single-choice behaviour: a tap updates every option's
 * checked flag and the RadioButtons on screen, without a full rebind.
 */
package com.xc.mall.ui.course.adapter

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionItemVo

/**
 * Des: 单选题题目
 *
 */
internal class RadioGroupClickListener(private val list: List<QuestionItemVo>, private val adapter: OnlineDoHwChoiceAdapter, private val recyclerView: RecyclerView): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The tapped option toggles, so tapping the checked one clears it, and every other option
        // is cleared. Options [on, off, off] tapped at 2 become [off, off, on].
        for ((pos, vo) in list.withIndex()){
            if (pos == position) vo.checked = !vo.checked else vo.checked = false
            // The adapter passed in at construction is used, not the callback parameter.
            // getViewByPosition can give null for rows with no bound holder, and the type check
            // skips those, so only the data changes for them.
            val rb = this.adapter.getViewByPosition(recyclerView, pos, R.id.rbItem)
            if (rb is RadioButton) rb.isChecked = vo.checked
        }
    }
}
