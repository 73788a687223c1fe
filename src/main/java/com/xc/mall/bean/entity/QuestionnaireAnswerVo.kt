/*
 * Pairs a test info name with an optional OnlineHwVo question entry.
 */
package com.xc.mall.bean.entity

class QuestionnaireAnswerVo(
    var testInfoName: String? = "",
    var questionVVo: OnlineHwVo? = null
)
