package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.ui.base.IRefresh
import com.xc.mall.ui.base.view.LoadingView
import com.xc.mall.ui.home.IndexCallback

/**
 * Main home screen. Through IndexCallback and IRefresh it also acts as the index callback and the
 * refresh target.
 */
interface HomeView : LoadingView, IndexCallback, IRefresh {

    fun showUser(user: UserVo)

    fun showLogin(user: UserVo, token: String)

    fun showVersion(version: VersionVo)

    fun showMerchant(type: Boolean, merchantVo: MerchantVo)

    fun dismissDialog()

}
