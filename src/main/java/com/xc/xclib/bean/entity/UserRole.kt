package com.xc.xclib.bean.entity

/**
 * One role of the user; a role named vip makes the user a VIP.
 */
class UserRole(val roleName: String = "")
