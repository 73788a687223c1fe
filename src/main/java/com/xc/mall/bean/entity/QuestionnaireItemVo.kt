package com.xc.mall.bean.entity

/**
 * An option of a questionnaire question, or a field of its form (questionnaireFormItem).
 */
class QuestionnaireItemVo(
        val value: String? = null,
        var description: String? = null,
        var isChoose: Boolean = false,
        val questionnaireFormItem: QuestionnaireFormItem? = null) {

    /**
     * Shows the form field's answer as this item's text.
     */
    fun item2Desc() {
        description = questionnaireFormItem?.answerValue
    }
}
