package com.xc.mall.bean.entity

/**
 * The answer to one questionnaire question.
 */
class DoQuestionItemReq(val questionId: Long = 0, val answer: String? = null)
