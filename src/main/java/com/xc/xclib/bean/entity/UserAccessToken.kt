package com.xc.xclib.bean.entity

/**
 * The access token sent with each call, when it expires, and the token that renews it.
 */
class UserAccessToken(
        val token: String? = null,
        val expiresAt: String? = null,
        val refreshToken: String = "")
