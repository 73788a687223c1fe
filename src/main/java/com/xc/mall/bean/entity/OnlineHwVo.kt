package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A course's homework and its status (7: done, results shown).
 */
class OnlineHwVo(val status: Int = 0, val questionVoList: List<QuestionVo>? = null) : Serializable
