package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.UserVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * 我的积分: the user with the points in total and of today.
 */
interface MyIntegralView : LoadingView {
    fun onMyInfo(userVo: UserVo)

    fun showUserInfo(userVo: UserVo) = onMyInfo(userVo)
}
