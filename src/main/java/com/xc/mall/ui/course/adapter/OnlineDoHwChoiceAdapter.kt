package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionItemVo

/**
 * The options of a choice question: to answer it, or (isResult) to show the chosen ones.
 */
class OnlineDoHwChoiceAdapter(data: List<QuestionItemVo>, private val isResult: Boolean = false) :
    BaseQuickAdapter<QuestionItemVo, BaseViewHolder>(R.layout.item_do_hw_choice, data) {

    override fun convert(helper: BaseViewHolder, item: QuestionItemVo) {
        if (isResult) ChoiceResultBinder(helper, item) else ChoiceItemBinder(helper, item)
    }
}
