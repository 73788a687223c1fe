package com.xc.xclib.bean.entity

/**
 * The signed-in user as the login answers give it; the session keeps it and updates it in place.
 */
class BaseUser(
        var uid: Long = 0,
        var name: String? = null,
        var nickname: String? = null,
        var username: String? = null,
        var avatar: String? = null,
        var phone: String? = null,
        var areaCode: String? = null,
        var expiresTime: String = "",
        var isVIP: Boolean = false,
        var isAdmin: Boolean = false)
