package com.xc.mall.bean.entity

/**
 * A notice to the user and when it came.
 */
class UserNoticeVo(val noticeType: Int = 0, val content: String? = null, val createdAtDesc: String? = null)
