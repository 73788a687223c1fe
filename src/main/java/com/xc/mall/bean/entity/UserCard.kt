package com.xc.mall.bean.entity

/**
 * The user's contact card, shown to invited users when isPublic.
 */
class UserCard(
        var uid: Long = 0,
        var nickname: String? = null,
        var avatar: String? = null,
        var cellphone: String? = null,
        var wxNumber: String? = null,
        var isPublic: Boolean = false)
