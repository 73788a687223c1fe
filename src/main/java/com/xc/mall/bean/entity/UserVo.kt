package com.xc.mall.bean.entity

/**
 * The user's own information, or a user found as a referrer. gender 0 male, 1 female.
 */
class UserVo(
        val id: Long = 0,
        val name: String? = null,
        var nickname: String = "",
        val username: String = "",
        val avatar: String? = null,
        val phone: String = "",
        val areaCode: String = "",
        var gender: Int? = null,
        var city: String? = null,
        val isVIP: Boolean = false,
        val isAdmin: Boolean = false,
        val expiresTime: String? = null,
        val integrals: Int = 0,
        val todayIntegrals: Int = 0,
        val balance: Long = 0,
        val refName: String? = null,
        val refPhone: String? = null,
        val referAvatar: String? = null)
