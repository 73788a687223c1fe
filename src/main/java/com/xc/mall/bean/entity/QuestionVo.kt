package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A homework question (questionType 1 single, 2 multiple choice, 3 text) and its answer.
 */
class QuestionVo(
        val qid: Long = 0,
        val sortNo: Int = 0,
        val subject: String? = null,
        val questionType: Int = 0,
        val questionItemVoList: List<QuestionItemVo>? = null,
        var answer: String = "",
        var doHeight: Int = 0) : Serializable
