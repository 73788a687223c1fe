package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.UserVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * The user detail screen contract, showing one UserVo while loading.
 */
interface UserDetailView : LoadingView {
    fun showUserDetail(user: UserVo)
}
