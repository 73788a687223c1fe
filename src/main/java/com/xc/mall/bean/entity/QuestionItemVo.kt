package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * An option of a question: its letter, text, and whether it is chosen.
 */
class QuestionItemVo(val value: String? = null, val description: String? = null, var checked: Boolean = false) : Serializable
