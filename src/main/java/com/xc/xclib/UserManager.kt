package com.xc.xclib

import android.content.Context
import com.xc.xclib.bean.entity.BaseUser
import user.session.UserSession

/**
 * Application-wide holder of the application context (set by BaseApp) and of the signed-in user.
 */
object UserManager {
    lateinit var context: Context

    val instance: UserManager
        get() = this

    fun getUser(): BaseUser? = UserSession.user
}
