package com.xc.mall.bean.entity

/**
 * A feedback from the user, the network it was sent over, and up to three uploaded pictures.
 */
class FeedbackVo(
        val phone: String = "",
        val content: String = "",
        val network: String = "",
        var img1: String? = null,
        var img2: String? = null,
        var img3: String? = null)
