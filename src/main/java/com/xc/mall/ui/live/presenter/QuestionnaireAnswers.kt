package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.DoQuestionItemReq
import com.xc.mall.bean.entity.QuestionnaireQuestionVo

/**
 * The answers to send: the chosen options' values joined by commas, the typed text, or the form's
 * fields as key:value. Null when a question (or a form field) is left unanswered.
 */
fun answersOf(questions: List<QuestionnaireQuestionVo>): List<DoQuestionItemReq>? {
    val answers = questions.map { q ->
        val answer = when (q.questionType) {
            1, 2 -> q.questionItemList?.filter { it.isChoose }?.joinToString(",") { it.value ?: "" }
            4 -> q.questionItemList?.mapNotNull { it.questionnaireFormItem }
                ?.takeIf { form -> form.none { it.answerValue.isBlank() } }
                ?.joinToString(";") { "${it.key}:${it.answerValue}" }
            else -> q.answer?.trim()
        }
        DoQuestionItemReq(q.qid, answer)
    }
    return if (answers.any { it.answer.isNullOrBlank() }) null else answers
}
