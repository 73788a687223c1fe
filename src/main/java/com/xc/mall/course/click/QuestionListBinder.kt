/*
 * Binds multi-choice options: commonFillRcv fills the list and returns an adapter, which gets a
 * CheckToggleListener over the same option list so that taps change those items.
 */
package com.xc.mall.course.click

import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.bean.entity.QuestionItemVo

/** 绑定题目选项列表 */
internal class QuestionListBinder(private val owner: OnlineHwFragment) : (RecyclerView, List<QuestionItemVo>) -> Unit {
    override fun invoke(rcvItems: RecyclerView, questionItems: List<QuestionItemVo>) = bind(rcvItems, questionItems)

    private fun bind(rcvItems: RecyclerView, questionItems: List<QuestionItemVo>) {
        owner.commonFillRcv(rcvItems, questionItems).setOnItemClickListener(CheckToggleListener(questionItems))
    }
}
