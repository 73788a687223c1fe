package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * How many homework questions there are and how many the user answered.
 */
class HwCommitVo(val questionCount: Long = 0, val userQuestionCount: Long = 0) : Serializable
