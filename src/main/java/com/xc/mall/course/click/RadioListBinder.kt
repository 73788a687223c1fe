/*
 * Binds single-choice options through commonFillRcv and attaches a RadioSelectListener that also
 * gets the RecyclerView so it can update the radio buttons directly.
 */
package com.xc.mall.course.click

import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.bean.entity.QuestionItemVo

/** 绑定单选选项 */
internal class RadioListBinder(private val owner: OnlineHwFragment) : (RecyclerView, List<QuestionItemVo>) -> Unit {
    override fun invoke(rcvItems: RecyclerView, questionItems: List<QuestionItemVo>) = bind(rcvItems, questionItems)

    private fun bind(rcvItems: RecyclerView, questionItems: List<QuestionItemVo>) {
        owner.commonFillRcv(rcvItems, questionItems).setOnItemClickListener(RadioSelectListener(questionItems, rcvItems))
    }
}
