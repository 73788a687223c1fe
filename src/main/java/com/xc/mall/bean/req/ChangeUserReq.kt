package com.xc.mall.bean.req

/**
 * Changes the user's profile; only the fields that are set are changed.
 */
class ChangeUserReq(
        val gender: Int? = null,
        val province: String? = null,
        val city: String? = null,
        val nickname: String? = null,
        val avatar: String? = null)
