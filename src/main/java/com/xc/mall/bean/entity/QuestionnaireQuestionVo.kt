package com.xc.mall.bean.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A question of a live room's questionnaire (questionType 1 single, 2 multiple choice, 3 text,
 * 4 form) and the answer given.
 */
class QuestionnaireQuestionVo(
        val qid: Long = 0,
        val subject: String? = null,
        val questionType: Int = 0,
        val questionItemList: List<QuestionnaireItemVo>? = null,
        var answer: String? = null) : MultiItemEntity {
    override fun getItemType() = questionType
}
