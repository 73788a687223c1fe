package com.xc.mall.bean.entity

/**
 * A questionnaire that can be sent in a live room, and when it is valid.
 */
class QuestionnaireInfoVo(val id: Long = 0, val name: String? = null, val validStartTime: String? = null, val validEndTime: String? = null)
