package com.xc.mall.ui.login.view

import com.xc.mall.bean.entity.UserVo
import com.xc.mall.ui.base.view.LoadingView
import network.api.ApiException

interface NewInviteView : LoadingView
{
    fun showUser(user: UserVo?, autoFill: Boolean)
    // Errors arrive as ApiException, including the local -102 own-code rejection.
    fun showError(error: ApiException)
    fun hideLoading()

    /** The user is registered under the referrer and logged in. */
    fun registerSuccess()

    fun disMissLoadDialog() = registerSuccess()

    fun finishCheckInviteCode(user: UserVo?, fromLogin: Boolean) = showUser(user, fromLogin)
}
