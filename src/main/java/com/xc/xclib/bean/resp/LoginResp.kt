/*
 * Login result holding the access token, user info and optional roles, with a derived VIP flag.
 */
package com.xc.xclib.bean.resp

import com.xc.xclib.bean.entity.BaseUser
import com.xc.xclib.bean.entity.UserAccessToken
import com.xc.xclib.bean.entity.UserRole

class LoginResp(val userAccessToken: UserAccessToken, val userInfo: BaseUser, private val userRoles: List<UserRole>? = null) {
    /**
     * Renames the JVM getter, which would otherwise clash with the signature of the isVip()
     * function.
     */
    @get:JvmName("vipFlag")
    val isVip: Boolean get() = isVip()

    /**
     * True when userInfo.isVIP is set or, failing that, when any role is named vip in any letter
     * case; null roles count as no match.
     */
    fun isVip(): Boolean {
        if (!userInfo.isVIP) {
            var vipRole: UserRole? = null
            if (userRoles != null) {
                for (role in userRoles) {
                    if (role.roleName.equals("vip", ignoreCase = true)) {
                        vipRole = role
                        break
                    }
                }
            }
            if (vipRole == null) {
                return false
            }
        }
        return true
    }

}
