/*
 * Renders each questionnaire option as a radio button labelled with the option's value, a dot and
 * its description, checked when isChoose is set.
 */
package com.xc.mall.ui.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionnaireItemVo

/**
 * The options of a questionnaire choice question; a chosen option shows checked.
 */
class LivingDialogDoQuestionnaireChoiceAdapter(list: List<QuestionnaireItemVo>) :
    BaseQuickAdapter<QuestionnaireItemVo, BaseViewHolder>(R.layout.item_do_hw_choice, list) {

    override fun convert(helper: BaseViewHolder, item: QuestionnaireItemVo) {
        // A null description leaves the label ending right after the dot and space.
        helper.setText(R.id.rbItem, "${item.value}. ${item.description ?: ""}")
            .setChecked(R.id.rbItem, item.isChoose)
    }
}
