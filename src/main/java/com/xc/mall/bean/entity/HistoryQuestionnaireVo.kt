package com.xc.mall.bean.entity

/**
 * A questionnaire sent before in a live room.
 */
class HistoryQuestionnaireVo(val id: Long = 0, val name: String? = null, val sentAt: String? = null)
