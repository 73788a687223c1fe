/*
 * Single-choice selection: a tap toggles the tapped option and unchecks every other, so at most
 * one is checked. With B checked, tapping C leaves only C checked, and tapping B clears all of
 * them.
 */
package com.xc.mall.course.click

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionItemVo

/** 单选选择互斥 */
internal class RadioSelectListener(private val items: List<QuestionItemVo>, private val recyclerView: RecyclerView) : BaseQuickAdapter.OnItemClickListener {
    /**
     * RadioButtons are updated in place instead of through notifyDataSetChanged; a row whose view
     * is not found is skipped by the safe cast, while its model flag still changes.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
        items.forEachIndexed { target, item ->
            if (target != position) item.checked = false
            else item.checked = !item.checked
            (adapter.getViewByPosition(recyclerView, target, R.id.rbItem) as? RadioButton)?.isChecked = item.checked
        }
    }
}
