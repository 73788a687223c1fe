package com.xc.mall.ui.live.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.mall.bean.entity.QuestionnaireFormItem
import com.xc.mall.bean.entity.QuestionnaireItemVo

/**
 * A field of a questionnaire form: gender and city are chosen in a dialog (TYPE_TV), every other
 * field is typed (TYPE_ET).
 */
class QuestionnaireFormEntity(val questionItem: QuestionnaireItemVo?) : MultiItemEntity {

    override fun getItemType() =
        if (questionItem?.questionnaireFormItem?.key in arrayOf("gender", "city")) TYPE_TV else TYPE_ET

    companion object {
        const val TYPE_TV = 1
        const val TYPE_ET = 2
    }
}

/** A chosen field shows its answer, an open one its description. */
val QuestionnaireFormItem.content: String
    get() = if (answerValue.isBlank()) desc else answerValue
