package com.xc.mall.ui.mine.view

import android.content.Context
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.ui.base.view.WaitableView

/**
 * The user screen contract: it exposes a Context and shows a user or a toast; the default methods
 * forward to these.
 */
interface UserView : WaitableView {
    val context: Context
    fun showUser(user: UserVo)
    fun showToast2(message: String)

    fun getActContext() = context
    fun showUserInfo(user: UserVo) = showUser(user)
    fun setNickname(message: String) = showToast2(message)
}
