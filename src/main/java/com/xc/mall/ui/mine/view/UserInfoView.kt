package com.xc.mall.ui.mine.view

import com.xc.mall.ui.base.view.LoadingView

/**
 * The user info screen contract: hide loading, show a user id.
 */
interface UserInfoView : LoadingView {
    fun hideLoading()
    fun showUserId(id: Long)
}
